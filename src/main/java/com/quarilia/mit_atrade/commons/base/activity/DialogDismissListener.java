/*
 * Positive-button listener that BaseFragment.showDialog attaches; a click dismisses the dialog and
 * does nothing else.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.DialogInterface;

final class DialogDismissListener
        implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    DialogDismissListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
