/*
 * Merges a fetched page into records on the UI thread: the first page replaces the list, later
 * pages append, then the adapter redraws.
 */
package com.quarilia.mit_atrade.rechange.fragment;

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
    if (this.task.firstPage) {
      this.task.fragment.records.clear();
    }
    this.task.fragment.records.addAll(this.task.page);
    this.task.fragment.adapter.notifyDataSetChanged();
  }
}
