/*
 * Replaces the contents of the activity's couponList with the new rows and tells the adapter. It
 * touches views, so it has to run on the main thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import java.util.List;
import java.util.Map;

/**
 * Redraws the coupons; an empty list shows the empty view.
 */
final class CouponListUpdateTask implements Runnable {
    final AtyDiscountCouponList activity;
    final List<Map<String, String>> rows;

    CouponListUpdateTask(AtyDiscountCouponList activity, List<Map<String, String>> rows) {
        this.rows = rows;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Clearing and refilling keeps the same couponList instance that the adapter was built
        // with.
        activity.couponList.clear();
        activity.couponList.addAll(rows);
        // For example, zero rows leave couponList empty, so emptyView becomes the list's empty
        // view before the redraw.
        if (activity.couponList.isEmpty()) {
            activity.mLvContent.setEmptyView(activity.emptyView);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
