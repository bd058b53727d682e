/*
 * Turns the container's existing children into weighted content and appends one bar of equal-width
 * menu cells built from menuItems. Add the content views and call setMenuItems before buildMenu,
 * because buildMenu reads both only once. A null list throws NullPointerException in the loop.
 * Each cell swaps its icon while pressed and shows the item's title below it.
 */
package com.quarilia.mit_atrade.commons.widget.menu;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 纵向容器：已加入的内容视图占满剩余高度，buildMenu 在底部加一排菜单。
 */
public class MenuContainer extends LinearLayout {

    private List<MenuItem> menuItems;

    public MenuContainer(Context context) {
        super(context);
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void buildMenu() {
        // Height 0 with weight 1 gives every earlier child an equal share of the space the layout
        // hands out by weight.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (4 * density);
        bar.setPadding(0, padding, 0, padding);
        for (MenuItem item : menuItems) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setClickable(true);
            ImageView icon = new ImageView(getContext());
            StateListDrawable states = new StateListDrawable();
            // StateListDrawable uses the first state set that matches. The empty set matches
            // everything, so the pressed entry must be added before it.
            states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(item.selectedIcon));
            states.addState(new int[0], getResources().getDrawable(item.icon));
            icon.setImageDrawable(states);
            // The cell is the clickable view, so the icon copies the cell's pressed state in order
            // to switch drawables.
            icon.setDuplicateParentStateEnabled(true);
            // A 24dp square; at density 3.0 this is 72 px.
            int size = (int) (24 * density);
            cell.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextColor(item.textColor);
            title.setTextSize(12);
            cell.addView(title);
            // Width 0 with weight 1 gives equal cells; three items get a third of the bar each.
            bar.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
