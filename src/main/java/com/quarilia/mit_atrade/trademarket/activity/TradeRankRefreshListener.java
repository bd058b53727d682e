/*
 * Connects the ranking's pull-to-refresh list to its reload path. Pulling up is accepted but has
 * no effect.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks: onPullDownToRefresh reloads the ranking through refreshData, and onPullUpToRefresh does nothing.
 */
final class TradeRankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AtyTradeRank rank;

    TradeRankRefreshListener(AtyTradeRank rank) {
        this.rank = rank;
    }

    @Override
    public final void onPullDownToRefresh() {
        this.rank.refreshData();
    }

    @Override
    public final void onPullUpToRefresh() {
    }
}
