/*
 * Serializable market entry whose name is fixed at construction; the icon path is set afterwards
 * and stays null until then.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity;

import java.io.Serializable;

/**
 * 一个交易品种：名称和图标地址。
 */
public class EntyMarket implements Serializable {

    private final String name;
    private String iconPath;

    public EntyMarket(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
