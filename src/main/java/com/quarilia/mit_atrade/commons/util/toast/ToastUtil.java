/*
 * Shows a toast from text with a chosen duration, or from a string resource for the short
 * duration. Toast needs a thread with a Looper.
 */
package com.quarilia.mit_atrade.commons.util.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showResToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
