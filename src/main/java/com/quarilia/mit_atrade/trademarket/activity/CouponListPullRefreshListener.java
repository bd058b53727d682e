/*
 * Connects the coupon list's pull gesture to AtyDiscountCouponList.loadCoupons.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;

/**
 * Pulling down reloads the coupons; the list has no pull-up.
 */
final class CouponListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AtyDiscountCouponList activity;

    CouponListPullRefreshListener(AtyDiscountCouponList activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        // Runs loadCoupons on the thread that delivers the refresh event.
        activity.loadCoupons();
    }

    /**
     * Left empty to satisfy the interface.
     */
    @Override
    public final void onPullUpToRefresh() {
    }
}
