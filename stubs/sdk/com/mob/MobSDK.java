// Stand-in for Mob's MobSDK (com.mob), not served by Maven Central: keeps the application context for ShareSDK.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
