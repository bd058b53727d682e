/*
 * Selects the hot tab of BusinessFragment. hotText turns redColor with the bordered background,
 * focusText and tucaoText go back to defaultColor on white, and then the news list reloads.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class BusinessTabHotClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    BusinessTabHotClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Highlights hotText and resets the other two tabs; sort "2" is stored before reloading so
        // later loads reuse it.
        fragment.hotText.setTextColor(fragment.redColor);
        fragment.focusText.setTextColor(fragment.defaultColor);
        fragment.tucaoText.setTextColor(fragment.defaultColor);
        fragment.hotText.setBackgroundResource(R.drawable.bussinessline_border);
        fragment.tucaoText.setBackgroundResource(R.color.white);
        fragment.focusText.setBackgroundResource(R.color.white);
        fragment.defaultSort = "2";
        // loadNewsList runs on every tap, even when the hot tab is already selected.
        fragment.loadNewsList(fragment.defaultSort);
    }
}
