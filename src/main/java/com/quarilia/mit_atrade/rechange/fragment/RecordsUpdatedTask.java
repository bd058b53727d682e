package com.quarilia.mit_atrade.rechange.fragment;

/**
 * Posted only after a page parsed fully, so loading is cleared only then.
 */
final class RecordsUpdatedTask
  implements Runnable
{
  final FetchRecordsTask task;
  
  RecordsUpdatedTask(FetchRecordsTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.fragment.loading = false;
    this.task.fragment.adapter.notifyDataSetChanged();
  }
}
