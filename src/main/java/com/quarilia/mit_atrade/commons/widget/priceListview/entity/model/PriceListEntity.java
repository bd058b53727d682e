/*
 * Holds the quote rows plus two lists that subclasses fill one entry per row, so index i in all
 * three refers to the same row. The getters return the live lists themselves, not copies, so a
 * change made by a caller shows up in this entity.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity.model;

import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行情列表数据：品种行、各行的 WAREID 和对应的 EntyMarket，三者顺序一致。
 */
public class PriceListEntity {

    /**
     * Stores the caller's list reference as it is.
     */
    protected final List<Map<String, String>> listArray;
    protected final List<String> listKey = new ArrayList<String>();
    protected final List<EntyMarket> markets = new ArrayList<EntyMarket>();

    protected PriceListEntity(List<Map<String, String>> listArray) {
        this.listArray = listArray;
    }

    public List<Map<String, String>> getListArray() {
        return listArray;
    }

    public List<String> getListKey() {
        return listKey;
    }

    public List<EntyMarket> getMarkets() {
        return markets;
    }
}
