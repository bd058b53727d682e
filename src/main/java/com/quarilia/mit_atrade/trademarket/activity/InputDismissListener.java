/*
 * Runs whenever the dialog it is attached to is dismissed. It hides the soft keyboard for the
 * given input field and resets the activity's selectedIndex to 0, the same cleanup as
 * ClearInputClickListener minus the dismiss call.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 对话框关闭事件
 */
final class InputDismissListener implements DialogInterface.OnDismissListener {

    final EditText input;

    final AtyPlaceOrder activity;


    InputDismissListener(AtyPlaceOrder activity, EditText et) {
        this.activity = activity;
        this.input = et;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        activity.selectedIndex = 0;
    }


}
