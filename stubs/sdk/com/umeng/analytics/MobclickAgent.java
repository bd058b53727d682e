// Stand-in for Umeng analytics (com.umeng.analytics), not served by Maven Central. Nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
