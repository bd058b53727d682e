/*
 * Handles a tap on a recommended row. It collects the quoted, non-header rows into a
 * PriceListAdapter and stores the market, ware, pair and key lists in ATradeApp's shared config.
 * It then opens AtyPlaceOrder with the clicked entry and the app's records. The shared values are
 * all written before startActivity is called.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.model.PriceListAdapter;
import com.quarilia.mit_atrade.trademarket.activity.AtyPlaceOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ==============================================
 * 描述：推荐交易对点击事件
 * ==============================================
 */

final class RecommendItemClickListener implements View.OnClickListener {

	final AdapterRecommend adapter;
	final int position;

	RecommendItemClickListener(AdapterRecommend adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.getItem(position) != null) {

			final int total = adapter.items.size();

			// 全局变量设为1(盘口)
			ATradeApp.patternIndex = 1;

			List<Map<String, String>> shortKeyList = new ArrayList<Map<String,String>>();
			// Only rows without a "type" key whose KEY has a quote go into the list handed to
			// PriceListAdapter.
			for (int i = 0; i < total; i++) {

				if (((Map) adapter.items.get(i)).get("type") == null) {

					// 只添加 KEY 有行情的商品
					if (ATradeApp.marketQuotes
							.containsKey(((Map) adapter.items.get(i)).get("KEY"))) {

						shortKeyList.add((Map) adapter.items.get(i));
					}
				}
			}
			PriceListAdapter priceListAdapter = new PriceListAdapter(shortKeyList);
			// A header or unquoted row is not in shortKeyList, so tapping it does nothing. The
			// row's index in shortKeyList is also used as its index into getMarkets().
			if (shortKeyList.contains(adapter.items.get(position))) {

				/** 给点击的商品设置TPATH图标 **/
				((EntyMarket) priceListAdapter.getMarkets().get(shortKeyList.indexOf(adapter.items.get(position)))).setIconPath((String) ((Map) adapter.items.get(
						position)).get("TPATH"));

				Intent intent = new Intent(adapter.activityContext, AtyPlaceOrder.class);
				// 第1步：获取ListArray、ListKey
				// 市场下标设为0

				ATradeApp.appConfig.setMarketIndex(0);
				EntyMarket enty = null;
				if (priceListAdapter.getListKey() != null) {
					// The loop does not stop at a match, so the last matching WAREID wins. With no
					// match, enty stays null and the "ListArray" extra is null.
					for (int j = 0; j < priceListAdapter.getListKey().size(); j++) {
						/** 根据交易对wareid在ListKey中的位置，确定定位的交易对 **/
						if (((String) ((Map) adapter.items.get(position))
								.get("WAREID")).equals(priceListAdapter
								.getListKey().get(j))) {
							ATradeApp.appConfig.setWareIndex(j);
							enty = (EntyMarket) priceListAdapter.getMarkets().get(j);
						}
					}
					ATradeApp.appConfig.setPairIndex(0);
					ATradeApp.appConfig.setListKey(priceListAdapter.getListKey());
					ATradeApp.appConfig.setListArray(priceListAdapter.getListArray());
					
					// 第2步：获取ListAll
					ArrayList<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
					listAll.addAll((List) ATradeApp.getRecords());
					// The swap moves the clicked record to the front, so "position" is sent as 0;
					// for example, position 3 trades places with record 0. A position beyond the
					// records' size throws IndexOutOfBoundsException.
					Collections.swap(listAll, 0, position);
					intent.putExtra("ListArray", enty);
					intent.putExtra("position", 0);
					intent.putExtra("ListAll", listAll);
					adapter.activityContext.startActivity(intent);
				}
			}
		}
	}
}
