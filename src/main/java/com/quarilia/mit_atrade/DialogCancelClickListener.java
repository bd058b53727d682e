/*
 * Cancel button handler for a dialog shown from HomeFragment. Clicking closes the dialog and takes
 * no further action.
 */
package com.quarilia.mit_atrade;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Dialog dialog;

    DialogCancelClickListener(HomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
