/*
 * Selects the tucaoText tab: it recolors and re-backgrounds all three tab labels, clears the
 * fragment's sort key and reloads the news list with that empty sort.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class BusinessTabAllClickListener implements View.OnClickListener {
    final BusinessFragment fragment;

    BusinessTabAllClickListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only tucaoText gets the red color and the bordered background; the other two labels
        // return to the default color on white.
        fragment.hotText.setTextColor(fragment.defaultColor);
        fragment.tucaoText.setTextColor(fragment.redColor);
        fragment.focusText.setTextColor(fragment.defaultColor);
        fragment.hotText.setBackgroundResource(R.color.white);
        fragment.tucaoText.setBackgroundResource(R.drawable.bussinessline_border);
        fragment.focusText.setBackgroundResource(R.color.white);
        fragment.defaultSort = "";
        fragment.loadNewsList(fragment.defaultSort);
    }
}
