/*
 * When the dialog is dismissed, this hides the soft keyboard through the activity's decor view
 * token and resets the price tier selection.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

final class DialogDismissListener
    implements DialogInterface.OnDismissListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        // Resetting to 0 makes the next dialog start on the first tier.
        activity.selectedIndex = 0;
    }

    DialogDismissListener(AtyPlaceOrder activity)
    {
        this.activity = activity;
    }
}
