package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;
    final Dialog sellDialog;

    @Override
    public final void onClick(View view)
    {
        // Only dismisses the dialog. It changes no activity state itself.
        sellDialog.dismiss();
    }

    CancelDialogListener(AtyPlaceOrder placeorder, Dialog dialog)
    {
        activity = placeorder;
        sellDialog = dialog;
    }
}
