/*
 * Shows the activity's dialog on the thread it runs on, unless it is already visible.
 */
package com.quarilia.mit_atrade.trademarket.activity;

final class ShowDialogTask implements Runnable {
	final AtyPlaceOrder activity;

	ShowDialogTask(AtyPlaceOrder activity) {
		this.activity = activity;
	}

	public final void run() {
		if (!this.activity.dialog.isShowing())
			this.activity.dialog.show();
	}
}
