/*
 * Butter Knife debounced click for the coupon screen's back button. It calls onBackPressed on the
 * target activity.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls AtyDiscountCouponList.onBackPressed().
 */
final class DiscountCouponBackListener extends DebouncingOnClickListener {
    final AtyDiscountCouponList_ViewBinding binding;
    final AtyDiscountCouponList target;

    DiscountCouponBackListener(AtyDiscountCouponList_ViewBinding binding, AtyDiscountCouponList target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        // The view that was clicked is ignored; every click goes back.
        target.onBackPressed();
    }
}
