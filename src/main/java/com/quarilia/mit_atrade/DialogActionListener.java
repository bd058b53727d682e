/*
 * Dialog button listener that closes the dialog, then passes the message given at construction to
 * PackageHelper.open, built on the home fragment's activity.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.PackageHelper;

/**
 * 弹框提示监听
 */
final class DialogActionListener implements DialogInterface.OnClickListener {
    final HomeFragment owner;
    private final String message;

    /**
     * The owner supplies the activity at click time, so it must still be attached to one then.
     */
    DialogActionListener(HomeFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PackageHelper pack = new PackageHelper(owner.getActivity());
        pack.open(message);
    }
}
