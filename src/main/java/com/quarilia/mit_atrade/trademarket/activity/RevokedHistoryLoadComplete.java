/*
 * Runnable that stops the pull-to-refresh indicator on the revoked-history list, for posting once
 * loading ends.
 */
package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Runnable wrapper around mLvContent.onRefreshComplete(), with no other effect.
 */
final class RevokedHistoryLoadComplete implements Runnable {
    final AtyRevokedHistory history;

    RevokedHistoryLoadComplete(AtyRevokedHistory history) {
        this.history = history;
    }

    @Override
    public final void run() {
        this.history.mLvContent.onRefreshComplete();
    }
}
