// Stand-in for Tencent XG push's internal cache (com.tencent.android.tpush.service.cache), not served by Maven Central.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;

public final class CacheManager {

    private CacheManager() {
    }

    /**
     * The registered token, null before registration.
     */
    public static String getRegisterInfo(Context context) {
        return XGPushConfig.getToken(context);
    }
}
