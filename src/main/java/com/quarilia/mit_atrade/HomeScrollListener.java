/*
 * Moves mTopView between the two layouts as the custom scroll view scrolls, and records whether it
 * is pinned in topViewPinned.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.commons.widget.CustomScrollView;

final class HomeScrollListener implements CustomScrollView.OnScrollListener {
    final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(int y) {
        // The threshold is recomputed on each scroll. For example, a tab layout top of 600 gives a
        // pinOffset of 728, so y = 728 pins the view and y = 727 unpins it.
        fragment.pinOffset = fragment.mTabViewLayout.getTop() + 128;
        if (y > 0 && y >= fragment.pinOffset) {
            fragment.topViewPinned = true;
            // The parent check stops the view from being removed and re-added on every scroll
            // event. The view is removed before addView because a view that still has a parent
            // cannot be added.
            if (fragment.mTopView.getParent() != fragment.mTopTabViewLayout) {
                fragment.mTabViewLayout.removeView(fragment.mTopView);
                fragment.mTopTabViewLayout.addView(fragment.mTopView);
            }
        } else {
            fragment.topViewPinned = false;
            if (fragment.mTopView.getParent() != fragment.mTabViewLayout) {
                fragment.mTopTabViewLayout.removeView(fragment.mTopView);
                fragment.mTabViewLayout.addView(fragment.mTopView);
            }
        }
    }
}
