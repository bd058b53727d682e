// Stand-in for Tencent MTA analytics (com.tencent.stat), not served by Maven Central: page resumed and paused.
// Nothing is reported.
package com.tencent.stat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
