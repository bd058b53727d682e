package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as the other bindings: the debounced click goes to onViewClicked, which must tell views
 * apart by id.
 */
final class PlaceOrderClickActionB extends DebouncingOnClickListener {
    final AtyPlaceOrder_ViewBinding binding;
    final AtyPlaceOrder order;

    PlaceOrderClickActionB(AtyPlaceOrder_ViewBinding binding, AtyPlaceOrder order) {
        this.binding = binding;
        this.order = order;
    }

    @Override
    public final void doClick(View view) {
        this.order.onViewClicked(view);
    }
}
