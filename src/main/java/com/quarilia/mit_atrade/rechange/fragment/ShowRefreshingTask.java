/*
 * Shows the list's refresh indicator when FetchRecordsTask starts a request; HideRefreshingTask
 * removes it later.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class ShowRefreshingTask
  implements Runnable
{
  final RechangeRecordFragment fragment;
  
  ShowRefreshingTask(RechangeRecordFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    this.fragment.recordList.setRefreshing();
  }
}
