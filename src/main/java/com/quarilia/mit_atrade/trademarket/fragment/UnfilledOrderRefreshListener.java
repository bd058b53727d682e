/*
 * Pull-to-refresh callback for the unfilled-order list in which pulling down and pulling up both
 * call the fragment's loadData, so the direction of the pull changes nothing.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * Both pull directions reload the list.
 */
final class UnfilledOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FragmentUnfilledOrderList fragment;

    UnfilledOrderRefreshListener(FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        fragment.loadData();
    }

    @Override
    public final void onPullUpToRefresh() {
        fragment.loadData();
    }
}
