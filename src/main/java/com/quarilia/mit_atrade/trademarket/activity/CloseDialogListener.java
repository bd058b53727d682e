package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class CloseDialogListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;
    final EditText nmprice;
    final Dialog sellDialog;

    @Override
    public final void onClick(View view)
    {
        // Drops the dialog reference and resets the tier to 0 so the next dialog opens on the min
        // tier.
        activity.dialog = null;
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(nmprice.getWindowToken(), 0);
        activity.selectedIndex = 0;
        sellDialog.dismiss();
    }

    CloseDialogListener(AtyPlaceOrder placeorder, EditText edittext, Dialog dialog)
    {
        activity = placeorder;
        nmprice = edittext;
        sellDialog = dialog;
    }
}
