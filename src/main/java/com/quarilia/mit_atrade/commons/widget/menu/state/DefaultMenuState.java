/*
 * Fixed three-tab menu of home, trade and mine, in that order in every array, with a new array
 * returned on each call. Normal entries use grey text and the normal icons. The active icon and
 * color are always the trade tab's selected icon and red.
 */
package com.quarilia.mit_atrade.commons.widget.menu.state;

import com.quarilia.mit_atrade.R;

/**
 * 默认交易菜单：首页、交易、我的；当前项用交易的选中图标和红色文字。
 */
public class DefaultMenuState implements MenuState {

    @Override
    public String[] getMenuTexts() {
        return new String[]{"首页", "交易", "我的"};
    }

    @Override
    public int[] getMenuIcons() {
        return new int[]{R.drawable.tab_bar_home_normal, R.drawable.tab_bar_trade_normal, R.drawable.tab_bar_person_normal};
    }

    @Override
    public int[] getSelectedMenuIcons() {
        // The pressed icons are the same set as the active selected icons.
        return getActiveSelectedMenuIcons();
    }

    @Override
    public int[] getMenuColors() {
        return new int[]{0xFF999999, 0xFF999999, 0xFF999999};
    }

    @Override
    public int getActiveMenuIcon() {
        return R.drawable.tab_bar_trade_selected;
    }

    @Override
    public int getActiveMenuColor() {
        return 0xFFF16E6E;
    }

    @Override
    public int[] getActiveSelectedMenuIcons() {
        return new int[]{R.drawable.tab_bar_home_selected, R.drawable.tab_bar_trade_selected, R.drawable.tab_bar_person_selected};
    }
}
