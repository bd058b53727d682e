/*
 * Fills the @BindView fields of AtyNews from a root view and routes the back button's clicks to
 * NewsBackClickAction; unbind reverses this exactly once.
 */
package com.quarilia.mit_atrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AtyNews_ViewBinding implements Unbinder {
	private AtyNews target;

	/**
	 * Kept so unbind can remove the click listener installed here.
	 */
	private View backView;

	@UiThread
	public AtyNews_ViewBinding(final AtyNews target, View source) {
		this.target = target;

		View backViewTemp;
		// findRequiredView throws, naming the field and method, if the layout lacks ibtnBack;
		// every lookup in this constructor is mandatory in the same way.
		backViewTemp = Utils.findRequiredView(source, R.id.ibtnBack, "field 'mIbtnBack' and method 'onBackPressed'");
		target.mIbtnBack = Utils.castView(backViewTemp, R.id.ibtnBack, "field 'mIbtnBack'", ImageButton.class);
		this.backView = backViewTemp;
		backViewTemp.setOnClickListener(new NewsBackClickAction(this,target));
		target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvTitle'", TextView.class);
		target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
		target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AtyNews target = this.target;
		// A second unbind throws; clearing target first marks this binding as used up before the
		// fields are nulled.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIbtnBack = null;
		target.mTvSet = null;
		target.mTvTitle = null;
		target.mLlEmpty = null;
		target.mLlTitleBar = null;

		// Detaching the listener drops its hold on this binding and the activity, both of which it
		// was built with.
		this.backView.setOnClickListener(null);
		this.backView = null;
	}
}
