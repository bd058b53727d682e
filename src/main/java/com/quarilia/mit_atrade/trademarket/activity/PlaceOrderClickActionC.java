package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding. The view is passed on unchanged, so onViewClicked handles it by id.
 */
final class PlaceOrderClickActionC extends DebouncingOnClickListener {
    final AtyPlaceOrder_ViewBinding binding;
    final AtyPlaceOrder order;

    PlaceOrderClickActionC(AtyPlaceOrder_ViewBinding binding, AtyPlaceOrder order) {
        this.binding = binding;
        this.order = order;
    }

    @Override
    public final void doClick(View view) {
        this.order.onViewClicked(view);
    }
}
