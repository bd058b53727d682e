/*
 * Connects the revoked-history pull-to-refresh list to the activity's reload path. Only a downward
 * pull triggers a reload.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh callbacks: onPullDownToRefresh reloads through refreshData, and onPullUpToRefresh is left empty.
 */
final class RevokedHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AtyRevokedHistory history;

    RevokedHistoryRefreshListener(AtyRevokedHistory history) {
        this.history = history;
    }

    @Override
    public final void onPullDownToRefresh() {
        this.history.refreshData();
    }

    @Override
    public final void onPullUpToRefresh() {
    }
}
