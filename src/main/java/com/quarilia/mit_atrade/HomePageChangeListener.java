/*
 * Stores the ViewPager's selected page index on the fragment. While the top tab view is pinned, it
 * scrolls the outer scroll view to pinOffset so the view stays in its pinned position after the
 * switch.
 */
package com.quarilia.mit_atrade;

import android.support.v4.view.ViewPager;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.initialNewsPage = position;
        if (fragment.topViewPinned) {
            fragment.customScrollView.scrollTo(0, fragment.pinOffset);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
