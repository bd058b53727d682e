// Stand-in for Tencent XG push (com.tencent.android.tpush), not served by Maven Central: debug flag and the token.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {

    static volatile boolean debug;

    static volatile String token;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    /**
     * The token registerPush reported, null before registration.
     */
    public static String getToken(Context context) {
        return token;
    }
}
