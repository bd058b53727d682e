/*
 * Click handler that forwards any tap on its view to AtyAli.onBackPressed, so the view acts as the
 * activity's back button.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class AliBackClickListener implements View.OnClickListener {
	final AtyAli activity;

	AliBackClickListener(AtyAli activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
