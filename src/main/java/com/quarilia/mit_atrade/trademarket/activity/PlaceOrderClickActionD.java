package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding. Like A to C, it routes the view to onViewClicked, which separates the
 * cases by id.
 */
final class PlaceOrderClickActionD extends DebouncingOnClickListener {
    final AtyPlaceOrder_ViewBinding binding;
    final AtyPlaceOrder order;

    PlaceOrderClickActionD(AtyPlaceOrder_ViewBinding binding, AtyPlaceOrder order) {
        this.binding = binding;
        this.order = order;
    }

    @Override
    public final void doClick(View view) {
        this.order.onViewClicked(view);
    }
}
