/*
 * Forwards clicks from a bound view to AtyMarket.clicked. ButterKnife's debouncing base class
 * drops further clicks until it re-enables itself on the main thread.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MarketClickListener extends DebouncingOnClickListener {
    final AtyMarket_ViewBinding binding;
    final AtyMarket market;

    MarketClickListener(AtyMarket_ViewBinding binding, AtyMarket market) {
        this.binding = binding;
        this.market = market;
    }
    @Override
    public final void doClick(View view) {
        market.clicked();
    }
}
