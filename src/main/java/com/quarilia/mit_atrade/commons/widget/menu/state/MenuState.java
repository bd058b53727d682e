/*
 * Source of a tab menu's labels, icon resource ids and colors, plus a single icon and color for
 * the active tab.
 */
package com.quarilia.mit_atrade.commons.widget.menu.state;

/**
 * 交易菜单的文字、图标和颜色；每次返回新数组，调用方可以改写。
 */
public interface MenuState {

    String[] getMenuTexts();

    int[] getMenuIcons();

    int[] getSelectedMenuIcons();

    int[] getMenuColors();

    int getActiveMenuIcon();

    int getActiveMenuColor();

    int[] getActiveSelectedMenuIcons();
}
