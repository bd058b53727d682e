/*
 * Opens the order screen from the market list. Rows with "type" are market headers and all other
 * rows are wares. The tapped ware's index among the wares alone drives the adapter lookup, the
 * app-wide indexes and the list passed on.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.model.PriceListAdapter;
import com.quarilia.mit_atrade.trademarket.activity.AtyPlaceOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A ware row opens the order screen for that ware, as a tap on the home grid does; market rows
 * (those with "type") do nothing.
 */
final class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final TradeMarketFragment fragment;

    MarketItemClickListener(TradeMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> row = fragment.marketList.get(position);
        if (row.get("type") != null) {
            return;
        }
        ArrayList<Map<String, String>> wares = new ArrayList<Map<String, String>>();
        for (Map<String, String> item : fragment.marketList) {
            if (item.get("type") == null) {
                wares.add(item);
            }
        }
        // Example: rows [market, X, Y, market, Z] and a tap on position 4 give wares [X, Y, Z] and
        // index 2. indexOf compares maps by content, so two equal ware rows resolve to the first
        // one.
        int index = wares.indexOf(row);
        PriceListAdapter priceList = new PriceListAdapter(wares);
        EntyMarket market = priceList.getMarkets().get(index);
        market.setIconPath(row.get("TPATH"));
        // The app config is filled before the screen starts, and wareIndex uses the filtered
        // order, not the swapped one.
        ATradeApp.appConfig.setMarketIndex(0);
        ATradeApp.appConfig.setWareIndex(index);
        ATradeApp.appConfig.setPairIndex(0);
        ATradeApp.appConfig.setListKey(priceList.getListKey());
        ATradeApp.appConfig.setListArray(priceList.getListArray());
        // The tapped ware goes first, matching "position" 0.
        ArrayList<Map<String, String>> listAll = new ArrayList<Map<String, String>>(wares);
        // For index 2 in the example, listAll becomes [Z, Y, X].
        Collections.swap(listAll, 0, index);
        Intent intent = new Intent(fragment.getActivity(), AtyPlaceOrder.class);
        intent.putExtra("ListArray", market);
        intent.putExtra("position", 0);
        intent.putExtra("ListAll", listAll);
        fragment.startActivity(intent);
    }
}
