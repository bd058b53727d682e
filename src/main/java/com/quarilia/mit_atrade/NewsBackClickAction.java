/*
 * Debounced click action for AtyNews: DebouncingOnClickListener drops rapid repeat taps before
 * doClick runs, and doClick hands the tap to the activity's back-press handling.
 */
package com.quarilia.mit_atrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NewsBackClickAction extends DebouncingOnClickListener {
	final AtyNews activity;
	final  AtyNews_ViewBinding binding;

	NewsBackClickAction(AtyNews_ViewBinding binding, AtyNews activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.onBackPressed();
	}
}
