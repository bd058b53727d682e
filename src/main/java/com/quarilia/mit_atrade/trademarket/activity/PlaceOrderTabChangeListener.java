/*
 * Keeps AtyMyOrder's title in step with the ViewPager page.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.support.v4.view.ViewPager;

/**
 * The title follows the selected tab.
 */
final class PlaceOrderTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AtyMyOrder activity;

    PlaceOrderTabChangeListener(AtyMyOrder activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes titles directly, so titles needs one entry per page. A page past
        // its end throws ArrayIndexOutOfBoundsException.
        activity.mTvTitle.setText(activity.titles[position]);
    }
}
