/*
 * Redraws the commodity grid and sets its tap handler, which opens the mall screen on a ware-info
 * page for the tapped item's WAREID, adding the current account's token when it has one.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表刷新
 */
final class RefreshGridRunnable implements Runnable {
    final HomeFragment owner;

    RefreshGridRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.commodityAdapter.notifyDataSetChanged();
        // Each run sets a new listener; it reads commodityList at tap time, so later list changes
        // are seen.
        owner.mGvCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                mIntent.setClass(owner.getActivity(), AtyMall.class);
                mIntent.putExtra("title", "商城");

                // Example: WAREID 12 with no token gives scServerUrl +
                // "/ware-info.html?WAREID=12"; with a token, "&TOKEN=" and the token follow.
                if (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString()).getToken() == null) {//如果没有token
                    mIntent.putExtra("url", ATradeApp.scServerUrl + "/ware-info.html?WAREID=" + owner.commodityList.get(position).get("WAREID"));
                } else {
                    mIntent.putExtra("url", ATradeApp.scServerUrl + "/ware-info.html?WAREID=" + owner.commodityList.get(position).get("WAREID") + "&TOKEN=" + ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getToken());
                }

                owner.startActivity(mIntent);
            }
        });
    }
}
