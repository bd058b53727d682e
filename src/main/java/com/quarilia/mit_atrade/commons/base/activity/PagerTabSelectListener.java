/*
 * Moves the pager to the tapped tab's index; TabClickListener calls it on every tab click,
 * including a repeat tap on the selected tab.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.support.v4.view.ViewPager;

final class PagerTabSelectListener
        implements BottomTabView.OnTabSelectedListener {
    final BottomTabView tabView;
    final ViewPager viewPager;

    PagerTabSelectListener(BottomTabView tabView, ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    @Override
    public final void onTabSelected(int index) {
        this.viewPager.setCurrentItem(index);
    }
}
