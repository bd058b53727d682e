/*
 * A horizontal bar of equal-width TabItem views with one selected position. setTabItems builds the
 * row and marks the current position. updatePosition moves the highlight and tells every listener
 * added through addTabListener, in the order they were added. A second tap on the selected tab
 * goes through onSecondSelectListener, which by default tells the same listeners again.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one TabItem per tab in a row, the selected one highlighted. A tap on a tab moves
 * the selection (TabClickListener); a tap on the selected tab goes to onSecondSelectListener.
 */
public class BottomTabView extends LinearLayout {

    /**
     * Title colours of an unselected and a selected tab, applied in TabItem.setChecked.
     */
    static final int NORMAL_COLOR = 0xFF999999;

    static final int SELECTED_COLOR = 0xFFE8383D;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public interface OnSecondSelectListener {
        void onSecondSelect(int position);
    }

    OnTabSelectedListener onTabSelectedListener;

    /**
     * By default a second tap tells the tab listeners again, so they can act on a re-selected tab.
     */
    OnSecondSelectListener onSecondSelectListener = new TabReselectListener(this);

    boolean selectOnClick = true;

    /**
     * Starts at 0, so the first tab is checked when items are first set.
     */
    int selectedPosition;

    private final List<TabItem> tabItems = new ArrayList<TabItem>();

    private final List<OnTabSelectedListener> tabListeners = new ArrayList<OnTabSelectedListener>();

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setTabItems(List<TabItem> items) {
        // The old views and items are cleared first, so a second call replaces the row instead of
        // adding to it.
        removeAllViews();
        tabItems.clear();
        tabItems.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            // Each listener captures the index i of its tab.
            item.setOnClickListener(new TabClickListener(this, i));
            item.setChecked(i == selectedPosition);
            // Width 0 with weight 1 shares the bar width equally: five tabs on a 1080 px bar get
            // 216 px each.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Highlights the tab at position and tells the tab listeners; the current tab is left as is.
     */
    public void updatePosition(int position) {
        // An unchanged position returns before the listeners run, so a re-selected tab never
        // reaches them through this method.
        if (position == selectedPosition) {
            return;
        }
        // position is not checked against the list. A value outside it leaves no tab checked, yet
        // it is still stored and reported.
        selectedPosition = position;
        for (int i = 0; i < tabItems.size(); i++) {
            tabItems.get(i).setChecked(i == position);
        }
        notifyTabListeners(position);
    }

    public void addTabListener(OnTabSelectedListener listener) {
        // Duplicates are kept, so a listener added twice hears each change twice.
        tabListeners.add(listener);
    }

    void notifyTabListeners(int position) {
        for (OnTabSelectedListener listener : tabListeners) {
            listener.onTabSelected(position);
        }
    }

    private static final class TabReselectListener implements OnSecondSelectListener {
        final BottomTabView tabView;

        TabReselectListener(BottomTabView tabView) {
            this.tabView = tabView;
        }

        @Override
        public void onSecondSelect(int position) {
            tabView.notifyTabListeners(position);
        }
    }

    /**
     * One tab: its icon over its title, icon and colour switching with the selection.
     */
    public static class TabItem extends LinearLayout {
        private final int normalIcon;
        private final int selectedIcon;
        private final ImageView iconView;
        private final TextView titleView;

        public TabItem(Context context, String title, int normalIcon, int selectedIcon) {
            super(context);
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = dp(4);
            setPadding(0, pad, 0, pad);
            iconView = new ImageView(context);
            addView(iconView, new LayoutParams(dp(24), dp(24)));
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Starts unchecked so the normal icon and colour show before the bar sets the
            // selection.
            setChecked(false);
        }

        public void setChecked(boolean checked) {
            // setSelected also switches any state-list drawables in the tab to their selected
            // state.
            setSelected(checked);
            iconView.setImageResource(checked ? selectedIcon : normalIcon);
            titleView.setTextColor(checked ? SELECTED_COLOR : NORMAL_COLOR);
        }

        private int dp(int value) {
            // At density 3, dp(24) is 72 px and dp(4) is 12 px.
            return Math.round(value * getResources().getDisplayMetrics().density);
        }
    }
}
