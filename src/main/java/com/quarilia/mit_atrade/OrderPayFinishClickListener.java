/*
 * Click handler that closes AtyOrderPay by calling finish directly, without going through the
 * activity's back-press handling.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class OrderPayFinishClickListener implements View.OnClickListener {
	final AtyOrderPay activity;

	OrderPayFinishClickListener(AtyOrderPay activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
