/*
 * Recomputes the buy-side margin and fee for the entered number of hands from the variety's info
 * map and writes both to the activity. It then works out how many hands the available balance
 * covers. That count uses the one-hand totals, while the shown margin and fee are multiplied by
 * the hand count, so the count does not depend on the entered quantity.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.Map;

final class BuyAvailableQtyTask implements Runnable {
	final AtyPlaceOrder activity;
	final String quantity;
	final String varietyCode;

	BuyAvailableQtyTask(AtyPlaceOrder activity, String quantity, String varietyCode) {
		this.activity = activity;
		this.quantity = quantity;
		this.varietyCode = varietyCode;
	}

	public final void run() {
		double dBzjTotal = 0.0D;
		double dFyTotal = 0.0D;
		// An empty quantity counts as one hand; a non-numeric one makes Integer.valueOf throw
		// NumberFormatException.
		int Hands = 1;
		if (!TextUtils.isEmpty(this.quantity)) {
			Hands = Integer.valueOf(this.quantity).intValue();
		}
		Map info = (Map) this.activity.varietyInfoMap.get(this.varietyCode);
		// Margin flag "A" is fixed per hand: BBAIL 10 and POINT 5 give 50 per hand, and 3 hands
		// show 150.00元. Flags other than "A" or "B" leave the margin total at 0 and the amount
		// label untouched.
		if ((info != null) && ("A".equals(info.get("BAILFLAG")))) {
			dBzjTotal += NumberUtil.toDouble((String) info.get("BBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT"));
			double dBzj = NumberUtil.toDouble((String) info.get("BBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands;
			this.activity.amountView.setText(NumberUtil.format(dBzj + "", 2) + "元");
		} else if ((info != null) && ("B".equals(info.get("BAILFLAG")))) {
			// Flag "B" scales with the entered price: price 200, BBAIL 10 and POINT 1 give 20 per
			// hand.
			dBzjTotal += NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					* NumberUtil.toDouble((String) info.get("BBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT")) / 100.0D;
			double dBzj = NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					* NumberUtil.toDouble((String) info.get("BBAIL"))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands / 100.0D;
			this.activity.amountView.setText(NumberUtil.format(dBzj + "", 2) + "元");
		}
		// The fee adds BACOMM and SBCOMM. Flag "A" is fixed per hand: (2 + 1) × POINT 5 = 15. Any
		// other flag, including a missing one, falls to the percentage branch below.
		if ((info != null) && ("A".equals(info.get("COMMFLAG")))) {
			dFyTotal += (NumberUtil.toDouble((String) info.get("BACOMM")) + NumberUtil
					.toDouble((String) info.get("SBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT"));
			double dFy = (NumberUtil.toDouble((String) info.get("BACOMM")) + NumberUtil.toDouble((String) info.get("SBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands;
			this.activity.tvFee.setText(NumberUtil.format(dFy + "", 2) + "元");
		} else if (info != null) {
			// As a percentage of price: (2 + 1) × POINT 1 × price 200 / 100 = 6 per hand, times
			// the hands for the label.
			dFyTotal += (NumberUtil.toDouble((String) info.get("BACOMM")) + NumberUtil
					.toDouble((String) info.get("SBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT"))
					* NumberUtil.toDouble(this.activity.etPrice.getText().toString()) / 100.0D;
			double dFy = (NumberUtil.toDouble((String) info.get("BACOMM")) + NumberUtil.toDouble((String) info.get("SBCOMM")))
					* NumberUtil.toDouble((String) info.get("POINT")) * Hands * NumberUtil.toDouble(this.activity.etPrice.getText().toString())
					/ 100.0D;
			this.activity.tvFee.setText(NumberUtil.format(dFy + "", 2) + "元");
		}
		// Balance divided by per-hand cost, cut to whole hands, e.g. 1000 / 120 = 8.33… shows 8
		// and 0.05 / 100 shows 0. With null info both totals stay 0, and 0 is shown.
		String orderBuynum = (dBzjTotal + dFyTotal) > 0 ? (long) (Double.valueOf(this.activity.tvavailableMoney.getText().toString().replace("￥", ""))
				/ (dBzjTotal + dFyTotal)) + "" : "0";
		this.activity.tvAvailableQty.setText("（余额可代销数量:" + orderBuynum + ")");
	}
}
