/*
 * Shows the records from ATradeApp.getRecords() in a three-column WidgetGridView through
 * AdapterRecommend. The view is built in code on each onCreateView, which creates a new adapter.
 * loadData only redraws the grid from the adapter's data and fetches nothing itself.
 */
package com.quarilia.mit_atrade.trapattern.xhbp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.quarilia.mit_atrade.commons.widget.WidgetGridView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterRecommend;

import java.util.Map;

/**
 * Buy and sell pages of the trade screen: the quoted wares (ATradeApp.getRecords()); a tap opens
 * the place-order screen on that ware, where the direction is chosen.
 */
public class XhbpFragmentBuy extends BaseFragment {

    private AdapterRecommend<Map<String, String>> adapter;

    public static XhbpFragmentBuy newInstance() {
        return new XhbpFragmentBuy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WidgetGridView grid = new WidgetGridView(getActivity(), null);
        grid.setNumColumns(3);
        adapter = new AdapterRecommend<Map<String, String>>(getActivity(), ATradeApp.getRecords());
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    protected void loadData() {
        // adapter is null until onCreateView has run, so a load before the view exists does
        // nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
