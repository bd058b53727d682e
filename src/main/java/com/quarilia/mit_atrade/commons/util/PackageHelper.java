/*
 * Wraps package manager queries and intents. The instance opens an address through the activity it
 * holds, and the static methods check for or launch another app by package name.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Installed apps: check and launch them; open a download address (such as a new version's file).
 */
public class PackageHelper {

    private final Activity activity;

    public PackageHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the address with whatever handles it (the browser downloads an .apk). */
    public void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no app can handle the address, nothing happens and no error is raised.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // null when the package is absent or has no launcher activity.
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
