package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks: a() reloads the ranking through refreshData, and b() does nothing.
 */
final class TradeRankRefreshListener implements PullToRefreshBase.c<ListView> {
    final AtyTradeRank rank;

    TradeRankRefreshListener(AtyTradeRank rank) {
        this.rank = rank;
    }

    @Override
    public final void a() {
        this.rank.refreshData();
    }

    @Override
    public final void b() {
    }
}
