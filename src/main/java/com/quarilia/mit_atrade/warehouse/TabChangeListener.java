/*
 * Sets the activity's mTvTitle to tabTitles[position] on each page change; tabTitles needs an
 * entry for every page, or selecting that page throws.
 */
package com.quarilia.mit_atrade.warehouse;

import android.support.v4.view.ViewPager;

/**
 * The title follows the selected tab.
 */
final class TabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActMyOrderRechange activity;

    TabChangeListener(ActMyOrderRechange activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.mTvTitle.setText(activity.tabTitles[position]);
    }
}
