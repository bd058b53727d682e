/*
 * Re-enables the confirm button btnok after ConfirmSmsTask's request ends, posted from its finally
 * block.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class EnableConfirmButtonTask
  implements Runnable
{
  final ConfirmSmsTask task;
  
  EnableConfirmButtonTask(ConfirmSmsTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.fragment.btnok.setEnabled(true);
  }
}
