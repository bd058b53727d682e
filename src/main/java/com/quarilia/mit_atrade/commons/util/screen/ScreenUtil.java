/*
 * All sizes come from the system's display metrics rather than a context's, so they are the same
 * on every screen of the app.
 */
package com.quarilia.mit_atrade.commons.util.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions, from the device's display metrics.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and gives 28 px.
        return Math.round(dp * metrics().density);
    }

    public static float pxToSp(float px) {
        // scaledDensity includes the user's font scale, so 42 px at a scaled density of 3 gives 14
        // sp.
        return px / metrics().scaledDensity;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** The system status bar height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
