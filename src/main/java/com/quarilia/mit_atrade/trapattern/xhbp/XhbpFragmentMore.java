/*
 * Shows ATradeApp.stockList as a four-column GridView through ChannelAdapter and hands item taps
 * to MoreMenuItemClickListener for the hosting activity. The grid and adapter are created on every
 * onCreateView, and loadData only asks the adapter to redraw.
 */
package com.quarilia.mit_atrade.trapattern.xhbp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.MoreMenuItemClickListener;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.notice.adapter.ChannelAdapter;

/**
 * "更多" page of the trade screen: the block grid of the more menu (ATradeApp.stockList), with the
 * same item actions.
 */
public class XhbpFragmentMore extends BaseFragment {

    private ChannelAdapter<?> adapter;

    public static XhbpFragmentMore newInstance(int position) {
        return new XhbpFragmentMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        adapter = new ChannelAdapter<>(getActivity(), ATradeApp.stockList);
        grid.setAdapter(adapter);
        // getActivity() is read when the view is created, so the listener keeps that activity.
        grid.setOnItemClickListener(new MoreMenuItemClickListener(getActivity()));
        return grid;
    }

    @Override
    protected void loadData() {
        // adapter is null until onCreateView has run, so an earlier load is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
