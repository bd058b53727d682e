/*
 * Reports a failed ranking load by setting the empty view and toasting params' "msg" for the short
 * duration (0).
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.Toast;

import java.util.Map;

final class TradeRankToastRunnable implements Runnable {
    final AtyTradeRank rank;
    final Map params;

    TradeRankToastRunnable(AtyTradeRank rank, Map params) {
        this.rank = rank;
        this.params = params;
    }

    @Override
    public final void run() {
        this.rank.mLvContent.setEmptyView(this.rank.emptyView);
        Toast.makeText(rank, (String)this.params.get("msg"), 0).show();
    }
}
