/*
 * Ends the pull-to-refresh state by calling onRefreshComplete. It must run on the main thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Hides the list's refreshing header once the coupon request is over.
 */
final class CouponLoadEndTask implements Runnable {
    final AtyDiscountCouponList activity;

    CouponLoadEndTask(AtyDiscountCouponList activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mLvContent.onRefreshComplete();
    }
}
