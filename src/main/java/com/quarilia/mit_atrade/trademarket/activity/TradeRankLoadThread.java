/*
 * Background thread that runs AtyTradeRank.loadRank. super.run() does nothing, since no Runnable
 * target was given.
 */
package com.quarilia.mit_atrade.trademarket.activity;

final class TradeRankLoadThread extends Thread {
    final AtyTradeRank rank;

    TradeRankLoadThread(AtyTradeRank rank) {
        this.rank = rank;
    }

    @Override
    public final void run() {
        super.run();
        AtyTradeRank.loadRank(this.rank);
    }
}
