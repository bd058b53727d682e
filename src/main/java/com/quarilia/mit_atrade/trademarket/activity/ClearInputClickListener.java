package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 关闭下单对话框点击事件
 */
final class ClearInputClickListener implements View.OnClickListener {

    final EditText input;

    final Dialog dialog;

    final AtyPlaceOrder activity;


    ClearInputClickListener(AtyPlaceOrder activity, EditText et, Dialog alertDialog) {
        this.activity = activity;
        this.input = et;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.dismiss();
        // Resets the ware choice so the next order dialog starts at the first entry.
        activity.selectedWareIndex = 0;
    }

}
