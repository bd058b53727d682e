/*
 * Runnable that sets the revoked-history list into its refreshing state. It starts that state and
 * does not end it.
 */
package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Runnable wrapper around mLvContent.setRefreshing(), with no other effect.
 */
final class RevokedHistoryRefreshComplete implements Runnable {
    final AtyRevokedHistory history;

    RevokedHistoryRefreshComplete(AtyRevokedHistory history) {
        this.history = history;
    }

    @Override
    public final void run() {
        this.history.mLvContent.setRefreshing();
    }
}
