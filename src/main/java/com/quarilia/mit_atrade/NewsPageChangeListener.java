/*
 * Page listener for AtyNews that records the index of the selected ViewPager page in the
 * activity's currentPage field, so the activity can read which page is showing; scroll progress
 * and scroll-state changes are ignored.
 */
package com.quarilia.mit_atrade;

import android.support.v4.view.ViewPager;

final class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
	final AtyNews activity;

	NewsPageChangeListener(AtyNews activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position,
									 float positionOffset,
									 int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		this.activity.currentPage = position;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
