/*
 * Re-enables tvCode on the UI thread once WithdrawRequestTask's request has finished, whatever its
 * outcome.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class EnableCodeButtonTask
  implements Runnable
{
  final WithdrawRequestTask task;
  
  EnableCodeButtonTask(WithdrawRequestTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.fragment.tvCode.setEnabled(true);
  }
}
