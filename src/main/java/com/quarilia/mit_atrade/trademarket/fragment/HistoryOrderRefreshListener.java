/*
 * Reloads the history list in either pull direction by calling loadData. Neither direction changes
 * pageNo, so pulling up repeats the same page query rather than fetching the next page.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

final class HistoryOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final HistoryOrderList fragment;

    HistoryOrderRefreshListener(final HistoryOrderList fragment) {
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
