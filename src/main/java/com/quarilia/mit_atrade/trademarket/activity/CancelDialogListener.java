/*
 * Closes the sell dialog and does nothing else. activity.dialog and activity.selectedIndex are
 * left unchanged.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener
    implements View.OnClickListener
{

    final AtyPlaceOrder activity;
    final Dialog sellDialog;

    @Override
    public final void onClick(View view)
    {
        sellDialog.dismiss();
    }

    CancelDialogListener(AtyPlaceOrder activity, Dialog sellDialog)
    {
        this.activity = activity;
        this.sellDialog = sellDialog;
    }
}
