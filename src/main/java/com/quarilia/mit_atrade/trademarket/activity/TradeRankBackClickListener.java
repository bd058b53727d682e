/*
 * Butter Knife click handler that closes AtyTradeRank through onBackPressed. Closely repeated
 * clicks are dropped, and the binding field is unused.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TradeRankBackClickListener extends DebouncingOnClickListener {
    final AtyTradeRank_ViewBinding binding;
    final AtyTradeRank rank;

    TradeRankBackClickListener(AtyTradeRank_ViewBinding binding, AtyTradeRank rank) {
        this.binding = binding;
        this.rank = rank;
    }

    @Override
    public final void doClick(View view) {
        this.rank.onBackPressed();
    }
}
