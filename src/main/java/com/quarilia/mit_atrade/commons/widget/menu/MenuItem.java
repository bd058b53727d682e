/*
 * Plain holder filled through setters and read directly by MenuContainer in the same package. icon
 * and selectedIcon are drawable resource ids, and textColor is an ARGB color.
 */
package com.quarilia.mit_atrade.commons.widget.menu;

/**
 * 底部菜单项：文字、文字颜色、图标和按下时的图标。
 */
public class MenuItem {

    String title;
    int textColor;
    int icon;
    int selectedIcon;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
