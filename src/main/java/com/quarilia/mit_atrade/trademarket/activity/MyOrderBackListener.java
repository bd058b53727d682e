/*
 * Debounced back-button click for AtyMyOrder. It calls onBackPressed on the activity it was built
 * with.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls AtyMyOrder.onBackPressed().
 */
final class MyOrderBackListener extends DebouncingOnClickListener {
    final AtyMyOrder_ViewBinding binding;
    final AtyMyOrder target;

    MyOrderBackListener(AtyMyOrder_ViewBinding binding, AtyMyOrder target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        // Ignores the view argument.
        target.onBackPressed();
    }
}
