/*
 * Runnable that gives input focus to one view of an AtyBase screen and asks the input method
 * service to show the soft keyboard for it.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the view and shows the soft keyboard for it (AtyBase.showWindowSoftInput).
 */
final class ShowSoftInputRunnable implements Runnable {
    final AtyBase activity;
    final View view;

    ShowSoftInputRunnable(AtyBase activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus comes first, because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
