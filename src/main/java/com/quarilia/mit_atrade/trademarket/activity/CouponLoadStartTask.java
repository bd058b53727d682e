/*
 * Puts the list into its refreshing state with setRefreshing. It must run on the main thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Shows the list's refreshing header while the coupons load.
 */
final class CouponLoadStartTask implements Runnable {
    final AtyDiscountCouponList activity;

    CouponLoadStartTask(AtyDiscountCouponList activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mLvContent.setRefreshing();
    }
}
