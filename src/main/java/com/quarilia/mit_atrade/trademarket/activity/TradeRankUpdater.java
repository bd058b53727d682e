/*
 * Swaps in the new ranking rows and notifies the adapter, so it must run on the UI thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import java.util.List;
import java.util.Map;

final class TradeRankUpdater implements Runnable {
    final AtyTradeRank rank;
    final List<Map<String, String>> rows;

    TradeRankUpdater(AtyTradeRank rank, List<Map<String, String>> rows) {
        this.rows = rows;
        this.rank = rank;
    }

    @Override
    public final void run() {
        // Clearing first keeps stale rows out. An empty result also shows the empty view.
        this.rank.items.clear();
        this.rank.items.addAll(rows);
        if(this.rank.items.isEmpty()) {
            this.rank.mLvContent.setEmptyView(this.rank.emptyView);
        }

        this.rank.adapter.notifyDataSetChanged();
    }
}
