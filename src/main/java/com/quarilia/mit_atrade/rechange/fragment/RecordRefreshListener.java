/*
 * Maps the two pull gestures to paging: pull-down resets pageIndex to 0 so the first page replaces
 * the list, and pull-up increments it so the next page is appended.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class RecordRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final RechangeRecordFragment fragment;
  
  RecordRefreshListener(RechangeRecordFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onPullDownToRefresh()
  {
    this.fragment.pageIndex = 0;
    this.fragment.loadRecords();
  }
  
  @Override
  public final void onPullUpToRefresh()
  {
    this.fragment.pageIndex += 1;
    this.fragment.loadRecords();
  }
}
