/*
 * Copies each frame's animated value from a ValueAnimator into one view's background colour.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * ==============================================
 * 描述：推荐项背景颜色动画
 * ==============================================
 */

final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {

	final AdapterRecommend adapter;
	final View view;

	BackgroundColorListener(AdapterRecommend adapter, View view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, such as an ARGB colour animation; any other
		// value type makes this cast throw ClassCastException.
		final int color = (int) animation.getAnimatedValue();
		
		view.setBackgroundColor(color);
	}

}
