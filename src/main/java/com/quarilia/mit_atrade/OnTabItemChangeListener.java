/*
 * Hides the soft keyboard whenever a bottom tab is selected in AtyMain.
 */
package com.quarilia.mit_atrade;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quarilia.mit_atrade.commons.base.activity.BottomTabView;

/**
 * Tab change in AtyMain: the soft keyboard a page left open is hidden.
 */
final class OnTabItemChangeListener implements BottomTabView.OnTabSelectedListener {
    final AtyMain activity;

    OnTabItemChangeListener(AtyMain activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token covers the whole window, so the keyboard closes whichever field
        // held focus. Flag 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
