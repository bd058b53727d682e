/*
 * Builds a row of text tabs from an array of titles inside a horizontal scroller and colors the
 * chosen tab. It calls back only when the user taps a tab. Scroll changes are turned into calls
 * that enable or disable the left and right buttons beside it.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滑动的选项卡（如 K 线周期）。选中项回调 OnTabSelectedListener，
 * 滑到左右尽头时通过 OnScrollEdgeListener 通知左右按钮。
 */
public class WidgetSlidingTab extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public interface OnScrollEdgeListener {
        void disableLeftButton();

        void disableRightButton();

        void enableButtons();
    }

    private final LinearLayout tabsContainer;
    private OnTabSelectedListener tabSelectedListener;
    private OnScrollEdgeListener scrollEdgeListener;

    public WidgetSlidingTab(Context context) {
        this(context, null);
    }

    public WidgetSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabs(String[] titles) {
        // Old tabs are removed, so calling this again replaces the whole row.
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts on the first tab without calling tabSelectedListener.
        setSelectedTab(0);
    }

    /**
     * Only the colors and selected state change here, and no listener is called. A position out of
     * range leaves every tab unselected.
     */
    public void setSelectedTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFFF16E6E : 0xFF666666);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setOnScrollEdgeListener(OnScrollEdgeListener listener) {
        scrollEdgeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No edge state is reported until the first scroll change.
        if (scrollEdgeListener == null) {
            return;
        }
        // Enables both buttons first, then disables each side that is at its edge. If the row fits
        // inside the view, both end up disabled.
        scrollEdgeListener.enableButtons();
        if (l <= 0) {
            scrollEdgeListener.disableLeftButton();
        }
        // A 1080 px view over a 1500 px row at l = 420 reaches 1500, so the right button is
        // disabled.
        if (l + getWidth() >= tabsContainer.getWidth()) {
            scrollEdgeListener.disableRightButton();
        }
    }

    private final class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The tab is marked before the callback, so the listener sees it already selected.
            setSelectedTab(position);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(position);
            }
        }
    }
}
