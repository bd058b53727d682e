/*
 * ViewPager that never intercepts touch events from its children, so child views receive the full
 * gesture stream.
 */
package com.quarilia.mit_atrade;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager {
	/**
	 * Private and assigned only here, so it stays false.
	 */
	private boolean interceptTouch = false;

	public ViewPagerSlide(Context context) {
		super(context);
	}

	public ViewPagerSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 事件拦截设置(false非拦截、true拦截)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return interceptTouch;
	}
}
