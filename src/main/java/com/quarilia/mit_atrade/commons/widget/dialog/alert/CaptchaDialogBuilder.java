/*
 * Adds a create variant that builds the same dialog as the parent class, then sets whether a touch
 * outside the card cancels it.
 */
package com.quarilia.mit_atrade.commons.widget.dialog.alert;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示框构建器，可指定点外部是否关闭。
 */
public class CaptchaDialogBuilder extends AlertDialogBuilder {

    public CaptchaDialogBuilder(Context context) {
        super(context);
    }

    public Dialog create(boolean cancelOnTouchOutside) {
        Dialog dialog = create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }
}
