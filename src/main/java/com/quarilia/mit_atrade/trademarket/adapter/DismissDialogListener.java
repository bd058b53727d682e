/*
 * Dialog button handler that only dismisses its dialog; MarginShortageClickListener uses it for
 * the cancel button.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MarginShortageClickListener outer;

    DismissDialogListener(MarginShortageClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
