/*
 * Replaces the revoked-history rows and notifies the adapter. It changes adapter data, so it
 * belongs on the UI thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import java.util.List;
import java.util.Map;

final class RevokedHistoryUpdater implements Runnable {
    final AtyRevokedHistory history;
    final List<Map<String, String>> rows;

    RevokedHistoryUpdater(AtyRevokedHistory history, List<Map<String, String>> rows) {
        this.rows = rows;
        this.history = history;
    }

    @Override
    public final void run() {
        // Clearing first keeps old rows from mixing with new ones. The empty view is set only when
        // no rows arrive.
        this.history.items.clear();
        this.history.items.addAll(rows);
        if(this.history.items.isEmpty()) {
            this.history.mLvContent.setEmptyView(this.history.emptyView);
        }

        this.history.adapter.notifyDataSetChanged();
    }
}
