/*
 * Maps the list's two pull gestures to changes of WithdrawRecordFragment.pageIndex, then calls
 * loadRecords, which reads pageIndex to build the request offset.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WithdrawRecordFragment fragment;

    PullRefreshListener(WithdrawRecordFragment fragment) {
        this.fragment = fragment;
    }

    // 重新从第一页加载
    @Override
    public final void onPullDownToRefresh() {
        // Index 0 makes LoadRecordsRunnable mark the result as the first page, so it replaces the
        // list instead of extending it.
        fragment.pageIndex = 0;
        fragment.loadRecords();
    }

    // 加载下一页
    @Override
    public final void onPullUpToRefresh() {
        fragment.pageIndex++;
        fragment.loadRecords();
    }
}
