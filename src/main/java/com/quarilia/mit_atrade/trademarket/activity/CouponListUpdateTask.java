package com.quarilia.mit_atrade.trademarket.activity;

/**
 * Redraws the coupons; an empty list shows the empty view.
 */
final class CouponListUpdateTask implements Runnable {
    final AtyDiscountCouponList activity;

    CouponListUpdateTask(AtyDiscountCouponList activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.couponList.isEmpty()) {
            activity.mLvContent.setEmptyView(activity.emptyView);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
