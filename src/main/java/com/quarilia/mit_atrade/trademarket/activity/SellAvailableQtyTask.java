/*
 * Recomputes the sell-side margin and fee for the entered number of hands from the variety's info
 * map. It uses SBAIL, SACOMM and BBCOMM in place of the buy-side keys. It then shows how many
 * hands the available balance covers, based on one-hand totals rather than on the entered
 * quantity.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.Map;

final class SellAvailableQtyTask implements Runnable {
	final AtyPlaceOrder activity;
	final String quantity;
	final String varietyCode;

	SellAvailableQtyTask(AtyPlaceOrder activity, String quantity, String varietyCode) {
		this.activity = activity;
		this.quantity = quantity;
		this.varietyCode = varietyCode;
	}

	public final void run() {
		double dBzjTotal = 0.0D;
		double dFyTotal = 0.0D;
		// An empty quantity counts as one hand; non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		int Hands = 1;
		if (!TextUtils.isEmpty(this.quantity)) {
			Hands = Integer.valueOf(this.quantity).intValue();
		}
		Map info = (Map) this.activity.varietyInfoMap.get(this.varietyCode);
		// Flag "A" is fixed per hand: SBAIL 8 × POINT 5 = 40, so 2 hands show 80.00元.
		if ((info != null) && ("A".equals(info.get("BAILFLAG")))) {
			dBzjTotal += NumberUtil.toDouble((String) info.get("SBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT"));
			double dBzj = NumberUtil.toDouble((String) info.get("SBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands;
			this.activity.amountView.setText(NumberUtil.format(dBzj + "", 2) + "元");
		} else if (info != null) {
			dBzjTotal += NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					* NumberUtil.toDouble((String) info.get("SBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT")) / 100.0D;
			double dBzj = NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					* NumberUtil.toDouble((String) info.get("SBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands / 100.0D;
			this.activity.amountView.setText(NumberUtil.format(dBzj + "", 2) + "元");
		}
		// Fee flag "A" is fixed per hand: (SACOMM 2 + BBCOMM 1) × POINT 5 = 15.
		if ((info != null) && ("A".equals(info.get("COMMFLAG")))) {
			dFyTotal += (NumberUtil.toDouble((String) info.get("SACOMM")) + NumberUtil
					.toDouble((String) info.get("BBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT"));
			double dFy = (NumberUtil.toDouble((String) info.get("SACOMM")) + NumberUtil.toDouble((String) info.get("BBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands;
			this.activity.tvFee.setText(NumberUtil.format(dFy + "", 2) + "元");
		} else if (info != null) {
			// Any other fee flag is a percentage of price: (2 + 1) × 1 × 200 / 100 = 6 per hand.
			dFyTotal += (NumberUtil.toDouble((String) info.get("SACOMM")) + NumberUtil
					.toDouble((String) info.get("BBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT"))
					* NumberUtil.toDouble(this.activity.etPrice.getText().toString()) / 100.0D;
			double dFy = (NumberUtil.toDouble((String) info.get("SACOMM")) + NumberUtil.toDouble((String) info.get("BBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands * NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					/ 100.0D;
			this.activity.tvFee.setText(NumberUtil.format(dFy + "", 2) + "元");
		}
		// Same truncation as the buy task, e.g. 900 / 200 = 4.5 shows 4; with no per-hand cost
		// known yet (both totals 0) it shows 0.
		String orderBuynum = (dBzjTotal + dFyTotal) > 0 ? (long) (Double.valueOf(this.activity.tvavailableMoney.getText().toString().replace("￥", ""))
				/ (dBzjTotal + dFyTotal)) + "" : "0";
		this.activity.tvAvailableQty.setText("（余额可代销数量:" + orderBuynum + ")");
	}
}
