/*
 * Sizes a ViewPager to the height of the page now shown, so it can sit inside a vertical
 * ScrollView. It asks for a new layout when a page is selected or scrolling stops, so the height
 * follows the page.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 里的 ViewPager：高度随当前页内容，翻页后重新量高。
 */
public class CustomViewPagerForScrollView extends ViewPager {

    public CustomViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new RelayoutListener());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass lets the ViewPager create its page views before they are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int distance = Integer.MAX_VALUE;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, unspecified);
            // 离当前滚动位置最近的子视图就是当前页
            int d = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
            if (d < distance) {
                distance = d;
                height = child.getMeasuredHeight();
            }
        }
        // With no children, the height is only the padding.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    private final class RelayoutListener extends SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            requestLayout();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                requestLayout();
            }
        }
    }
}
