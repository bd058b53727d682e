/*
 * Keeps the bottom tab highlight in step with the pager: when a page becomes selected, its
 * position goes to BottomTabView.updatePosition, and scroll progress and scroll state changes are
 * ignored.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BottomTabView tabView;

    TabPageChangeListener(BottomTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.tabView.updatePosition(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
