/*
 * Dialog button listener whose click just dismisses the dialog it belongs to.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

/**
 * 关闭弹框监听
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment owner;

    DismissDialogListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button closes it, since which is not checked.
        dialog.dismiss();
    }
}
