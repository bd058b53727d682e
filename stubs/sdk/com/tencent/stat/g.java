// Stand-in for Tencent MTA analytics (com.tencent.stat), not served by Maven Central. The app calls it under the
// obfuscated name g: a = page resumed, b = page paused. Nothing is reported.
package com.tencent.stat;

import android.content.Context;

public final class g {

    private g() {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
