/*
 * Ends a record load: clears loading so loadRecords accepts the next request, and stops the
 * pull-to-refresh indicator.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class HideRefreshingTask
  implements Runnable
{
  final RechangeRecordFragment fragment;
  
  HideRefreshingTask(RechangeRecordFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    this.fragment.loading = false;
    this.fragment.recordList.onRefreshComplete();
  }
}
