package com.quarilia.mit_atrade.trademarket.activity;

final class TradeRankUpdater implements Runnable {
    final AtyTradeRank rank;

    TradeRankUpdater(AtyTradeRank rank) {
        this.rank = rank;
    }

    @Override
    public final void run() {
        // emptyView is passed only for an empty list. The adapter is notified either way.
        if(this.rank.items.isEmpty()) {
            this.rank.mLvContent.setEmptyView(this.rank.emptyView);
        }

        this.rank.adapter.notifyDataSetChanged();
    }
}
