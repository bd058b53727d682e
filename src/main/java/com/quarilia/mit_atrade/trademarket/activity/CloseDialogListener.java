/*
 * Closes the sell dialog and resets the activity's dialog state: it clears activity.dialog, hides
 * the soft keyboard for nmprice's window and sets selectedIndex back to the first price tier.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.content.Context;

final class CloseDialogListener
    implements View.OnClickListener
{

    final AtyPlaceOrder activity;
    final EditText nmprice;
    final Dialog sellDialog;

    @Override
    public final void onClick(View view)
    {
        // Dropping the dialog reference comes before dismiss, so activity code that checks
        // activity.dialog no longer sees this dialog.
        activity.dialog = null;
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nmprice.getWindowToken(), 0);
        activity.selectedIndex = 0;
        sellDialog.dismiss();
    }

    CloseDialogListener(AtyPlaceOrder activity, EditText nmprice, Dialog sellDialog)
    {
        this.activity = activity;
        this.nmprice = nmprice;
        this.sellDialog = sellDialog;
    }
}
