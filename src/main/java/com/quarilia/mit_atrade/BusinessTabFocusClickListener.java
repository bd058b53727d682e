/*
 * Selects the third tab of BusinessFragment, focusText. Only the selected tab gets redColor and
 * the bordered background, the others go back to white, and the news list reloads for this tab's
 * sort.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class BusinessTabFocusClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    BusinessTabFocusClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Highlights focusText with sort "3"; colours and backgrounds must mirror the other two
        // tab listeners so one tab stays selected.
        fragment.hotText.setTextColor(fragment.defaultColor);
        fragment.focusText.setTextColor(fragment.redColor);
        fragment.tucaoText.setTextColor(fragment.defaultColor);
        fragment.hotText.setBackgroundResource(R.color.white);
        fragment.focusText.setBackgroundResource(R.drawable.bussinessline_border);
        fragment.tucaoText.setBackgroundResource(R.color.white);
        // The sort is kept in the fragment, not only passed on, because later loads read
        // defaultSort.
        fragment.defaultSort = "3";
        fragment.loadNewsList(fragment.defaultSort);
    }
}
