package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Runnable wrapper around mLvContent.setRefreshing(), with no other effect.
 */
final class TradeRankRefreshComplete implements Runnable {
    final AtyTradeRank rank;

    TradeRankRefreshComplete(AtyTradeRank rank) {
        this.rank = rank;
    }

    @Override
    public final void run() {
        this.rank.mLvContent.setRefreshing();
    }
}
