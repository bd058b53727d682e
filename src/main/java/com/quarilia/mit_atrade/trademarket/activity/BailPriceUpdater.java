/*
 * Shows the per-hand margin for one variety in the activity's price label, with the formula chosen
 * by its BAILFLAG value.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.Map;

final class BailPriceUpdater implements Runnable {
	final AtyPlaceOrder activity;
	final Map info;

	BailPriceUpdater(AtyPlaceOrder activity, Map info) {
		this.activity = activity;
		this.info = info;
	}

	public final void run() {
		if ((this.info != null) && ("A".equals(this.info.get("BAILFLAG")))) {
			// Flag "A" is a fixed amount per hand: BBAIL 10 times POINT 5 shows 50.00元.
			double vPrice = NumberUtil.toDouble((String) this.info.get("BBAIL"))
					* NumberUtil.toDouble((String) this.info.get("POINT"));
			this.activity.tvprice.setText(NumberUtil.format(vPrice + "", 2) + "元");
		} else if ((this.info != null) && ("B".equals(this.info.get("BAILFLAG")))) {
			// Flag "B" is a percentage of the entered price: 200 × 10 × 1 / 100 shows 20.00元.
			// Other flags or a null map leave the label unchanged.
			double vPrice = NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					* NumberUtil.toDouble((String) this.info.get("BBAIL")) * NumberUtil.toDouble((String) this.info.get("POINT"))
					/ 100.0D;
			this.activity.tvprice.setText(NumberUtil.format(vPrice + "", 2) + "元");
		}
	}
}
