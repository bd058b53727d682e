/*
 * Click handler for the delivery screen's apply button. DebouncingOnClickListener drops a click
 * that follows a handled one before it re-arms, so one burst of taps reaches apply() once.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls AtyApplyForDelivery.apply().
 */
final class ApplyForDeliveryApplyListener extends DebouncingOnClickListener {
    final AtyApplyForDelivery_ViewBinding binding;
    final AtyApplyForDelivery target;

    ApplyForDeliveryApplyListener(AtyApplyForDelivery_ViewBinding binding, AtyApplyForDelivery target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.apply();
    }
}
