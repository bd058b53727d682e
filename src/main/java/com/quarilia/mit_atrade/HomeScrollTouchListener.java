/*
 * On every touch on the scroll view, checks whether it is scrolled to the very bottom and, if so,
 * asks newsFragment to load more. Returning false leaves the event to normal scrolling.
 */
package com.quarilia.mit_atrade;

import android.view.MotionEvent;
import android.view.View;

final class HomeScrollTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;

    HomeScrollTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 滚动到底部时通知资讯页
        if (fragment.customScrollView.getChildAt(0).getHeight() - fragment.customScrollView.getHeight()
                == fragment.customScrollView.getScrollY()) {
            fragment.newsFragment.loadMoreIfAtEnd();
        }
        return false;
    }
}
