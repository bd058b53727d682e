/*
 * Static helpers that look up one of the app's string resources by name at run time, and check by
 * package name whether either of two share clients is installed on the device.
 */
package com.quarilia.mit_atrade.third;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.quarilia.mit_atrade.R;

/**
 * Resource look-ups by name and checks for the share clients.
 */
public final class ResUtil {

    private ResUtil() {
    }

    /**
     * The app's string resource called name, or "" when there is none.
     */
    public static String getString(Resources res, String name) {
        // getIdentifier returns 0 when the package of the generated R class has no string of that
        // name, and that case gives the empty string instead of a getString call on id 0, which
        // would throw Resources.NotFoundException.
        int id = res.getIdentifier(name, "string", R.class.getPackage().getName());
        return id == 0 ? "" : res.getString(id);
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // getting past this call means the package is present.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
