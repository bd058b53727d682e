/*
 * Forwards debounced clicks from the order screen's bound views to AtyPlaceOrder.onViewClicked.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife debounced click: extra clicks in quick succession are dropped before the click is
 * passed to onViewClicked.
 */
final class PlaceOrderClickAction extends DebouncingOnClickListener {
    final AtyPlaceOrder_ViewBinding binding;
    final AtyPlaceOrder order;

    PlaceOrderClickAction(AtyPlaceOrder_ViewBinding binding, AtyPlaceOrder order) {
        this.binding = binding;
        this.order = order;
    }

    @Override
    public final void doClick(View view) {
        // Passes the clicked view along, so onViewClicked can tell which bound view fired.
        this.order.onViewClicked(view);
    }
}
