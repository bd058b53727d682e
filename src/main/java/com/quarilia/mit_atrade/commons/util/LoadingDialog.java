/*
 * Static holder for one widget LoadingDialog. show closes any open dialog before creating the next
 * one, and dismiss closes the dialog and forgets it.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;

/**
 * 全局加载框：同一时刻最多一个，show 时替换旧的。
 */
public final class LoadingDialog {

    private static com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        dismiss();
        dialog = com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog.create(context);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so dismiss can be called any number of
        // times.
        dialog = null;
    }
}
