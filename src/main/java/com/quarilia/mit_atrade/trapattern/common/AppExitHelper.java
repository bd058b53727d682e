/*
 * The press time is static, so presses on different screens count together.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.app.Activity;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 退出程序: the first call asks for a second back press; a second call within two seconds
 * finishes every activity of the app.
 */
public final class AppExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private static long lastPressTime;

    private AppExitHelper() {
    }

    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        // Presses at 10000 and 11500 ms exit. At 10000 and 12500 ms the second press shows the
        // hint again and restarts the window. A gap of exactly 2000 ms still exits.
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            ATradeApp.getInstance().exitApp();
        }
    }
}
