/*
 * Background thread whose only job is to call AtyDiscountCouponList.requestCoupons with its
 * activity.
 */
package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Runs the blocking coupon request off the main thread.
 */
final class CouponLoadThread extends Thread {
    final AtyDiscountCouponList activity;

    CouponLoadThread(AtyDiscountCouponList activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The static call receives the activity as its argument instead of using an instance
        // method.
        AtyDiscountCouponList.requestCoupons(activity);
    }
}
