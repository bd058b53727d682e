/*
 * Background thread that runs AtyRevokedHistory.loadHistory for one activity. super.run() does
 * nothing here, since the thread has no Runnable target.
 */
package com.quarilia.mit_atrade.trademarket.activity;

final class RevokedHistoryLoadThread extends Thread {
    final AtyRevokedHistory history;

    RevokedHistoryLoadThread(AtyRevokedHistory history) {
        this.history = history;
    }

    @Override
    public final void run() {
        super.run();
        AtyRevokedHistory.loadHistory(this.history);
    }
}
