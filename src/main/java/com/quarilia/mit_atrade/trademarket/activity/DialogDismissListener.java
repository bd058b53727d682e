package com.quarilia.mit_atrade.trademarket.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class DialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final AtyPlaceOrder activity;

    /**
     * Hides the keyboard via the activity's window and resets the tier to 0 whenever the attached
     * dialog is dismissed.
     */
    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        activity.selectedIndex = 0;
    }

    DialogDismissListener(AtyPlaceOrder placeorder)
    {
        activity = placeorder;
    }
}
