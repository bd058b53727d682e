/*
 * Fills the inherited lists from quote rows in row order, one WAREID key and one EntyMarket named
 * by WARENAME per row. A missing key adds a null entry.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity.model;

import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.util.List;
import java.util.Map;

/**
 * 由行情行（WAREID、WARENAME）建出 PriceListEntity。
 */
public class PriceListAdapter extends PriceListEntity {

    public PriceListAdapter(List<Map<String, String>> rows) {
        super(rows);
        for (Map<String, String> row : rows) {
            listKey.add(row.get("WAREID"));
            markets.add(new EntyMarket(row.get("WARENAME")));
        }
    }
}
