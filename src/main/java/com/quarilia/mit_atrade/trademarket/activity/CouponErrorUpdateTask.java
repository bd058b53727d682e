/*
 * Holds the activity and the raw reply map. run() sets the list's empty view and shows a toast
 * with the text replyMessage takes from the map. Because it touches views, it must run on the main
 * thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import java.util.Map;

/**
 * After a failed request, shows the empty view and the server msg.
 */
final class CouponErrorUpdateTask implements Runnable {
    final AtyDiscountCouponList activity;
    final Map result;

    CouponErrorUpdateTask(AtyDiscountCouponList activity, Map result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.mLvContent.setEmptyView(activity.emptyView);
        activity.showToast(activity.replyMessage(result));
    }
}
