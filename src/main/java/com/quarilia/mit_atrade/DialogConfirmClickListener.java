/*
 * Confirm button handler for a dialog shown from HomeFragment. It closes the dialog and then has
 * the fragment open its login screen through startLoginActivity.
 */
package com.quarilia.mit_atrade;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Dialog dialog;

    DialogConfirmClickListener(HomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses the dialog before the login screen opens.
        dialog.dismiss();
        fragment.startLoginActivity();
    }
}
