/*
 * Labels the min, mid and max radio buttons from the price entries, each followed by the UNITNA
 * unit. It then stores the price-sorted list on the activity, loads the account, shows the current
 * ware and loads the TPATH image into the ware's image view.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.List;
import java.util.Map;

/**
 * Shows up to three price options, then the ware the screen was opened on among them.
 */
final class PriceRangeUpdater implements Runnable {
	final AtyPlaceOrder activity;
	final List rangeList;
	final Map infoMap;

	PriceRangeUpdater(AtyPlaceOrder activity, List priceList, Map info) {
		this.activity = activity;
		this.rangeList = priceList;
		this.infoMap = info;
	}

	public final void run() {
		// Entries after the third are skipped. With fewer than three entries the remaining buttons
		// keep their previous visibility and text, and an empty list changes none of them.
		for (int i = 0; i < this.rangeList.size(); i++) {
			if (i == 0) {
				this.activity.rbmin.setVisibility(View.VISIBLE);
				this.activity.rbmin.setText(NumberUtil.formatPrice(((PriceEntry) this.rangeList.get(0)).price)
						+ (String) this.infoMap.get("UNITNA"));
			}
			if (i == 1) {
				this.activity.rbmid.setVisibility(View.VISIBLE);
				this.activity.rbmid.setText(NumberUtil.formatPrice(((PriceEntry) this.rangeList.get(1)).price)
						+ (String) this.infoMap.get("UNITNA"));
			}
			if (i == 2) {
				this.activity.rbmax.setVisibility(View.VISIBLE);
				this.activity.rbmax.setText(NumberUtil.formatPrice(((PriceEntry) this.rangeList.get(2)).price)
						+ (String) this.infoMap.get("UNITNA"));
			}
		}
		// The sorted list is stored before loadAccount and showWare run, while the button labels
		// above follow the list's given order.
		this.activity.priceRanges = AtyPlaceOrder.sortByPrice(this.rangeList);
		this.activity.loadAccount();
		this.activity.showWare(this.activity.currentWareId);
		this.activity.imageLoader.display(this.activity.ivpath, (String) this.infoMap.get("TPATH"));
	}
}
