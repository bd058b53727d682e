package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Runnable wrapper around mLvContent.onRefreshComplete(), with no other effect.
 */
final class TradeRankLoadComplete implements Runnable {
    final AtyTradeRank rank;

    TradeRankLoadComplete(AtyTradeRank rank) {
        this.rank = rank;
    }

    @Override
    public final void run() {
        this.rank.mLvContent.onRefreshComplete();
    }
}
