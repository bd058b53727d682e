/*
 * Keeps the left and right scroll buttons in step with the sliding tab strip: each edge callback
 * disables its own button, and enableButtons turns both back on.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;

final class TabButtonToggler implements WidgetSlidingTab.OnScrollEdgeListener {
	final AtyPlaceOrder activity;

	TabButtonToggler(AtyPlaceOrder activity) {
		this.activity = activity;
	}

	@Override
	public final void disableLeftButton() {
		this.activity.btnScrollLeft.setEnabled(false);
	}

	@Override
	public final void disableRightButton() {
		this.activity.btnScrollRight.setEnabled(false);
	}

	@Override
	public final void enableButtons() {
		this.activity.btnScrollLeft.setEnabled(true);
		this.activity.btnScrollRight.setEnabled(true);
	}
}
