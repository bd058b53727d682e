/*
 * Sets dark status-bar icons by trying each vendor mechanism through reflection, then the standard
 * flag. A mechanism the device lacks throws and is skipped, so all three run on every device.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status-bar icons over a light status bar: the MIUI and Flyme window flags where the ROM has them,
 * the system flag from Android M.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setStatusBarLightMode(Activity activity) {
        Window window = activity.getWindow();
        setMiuiDarkIcons(window);
        setFlymeDarkIcons(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // OR keeps the flags the decor view already has.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static void setMiuiDarkIcons(Window window) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so it is read with a null instance. Passing the flag as both
            // value and mask sets only that bit.
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, flag, flag);
        } catch (Exception e) {
            // not MIUI
        }
    }

    private static void setFlymeDarkIcons(Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            // Made accessible in case the fields are not public.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            meizuFlags.setInt(lp, meizuFlags.getInt(lp) | darkFlag.getInt(null));
            // Writing the field has no effect until the attributes are set back on the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            // not Flyme
        }
    }
}
