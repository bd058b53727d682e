/*
 * Click handler that sends a tap to AtyOrderPay.onBackPressed, so the activity's own back logic
 * decides what happens.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class OrderPayBackClickListener implements View.OnClickListener {
	final AtyOrderPay activity;

	OrderPayBackClickListener(AtyOrderPay activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
