package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks: a() reloads through refreshData, and b() is left empty.
 */
final class RevokedHistoryRefreshListener implements PullToRefreshBase.c<ListView> {
    final AtyRevokedHistory history;

    RevokedHistoryRefreshListener(AtyRevokedHistory history) {
        this.history = history;
    }

    @Override
    public final void a() {
        this.history.refreshData();
    }

    @Override
    public final void b() {
    }
}
