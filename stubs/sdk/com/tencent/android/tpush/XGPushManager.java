// Stand-in for Tencent XG push (com.tencent.android.tpush), not served by Maven Central. registerPush gives a
// token derived from the device (ANDROID_ID and package), stable across runs, through the callback on the main thread.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;

public final class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String deviceToken;
        try {
            // The token is computed on the device as a 40-character hex SHA-1 with no network
            // contact, unlike XG push, whose token comes from registering with Tencent's servers.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest((androidId + "/" + context.getPackageName()).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            deviceToken = hex.toString();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Report(callback, null, e.toString()));
            return;
        }
        XGPushConfig.token = deviceToken;
        if (XGPushConfig.debug) {
            Log.d("XGPush", "token " + deviceToken);
        }
        new Handler(Looper.getMainLooper()).post(new Report(callback, deviceToken, null));
    }

    /**
     * Empty here, while XG push uses this call to read the notification click that started the
     * activity.
     */
    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }

    private static final class Report implements Runnable {
        final XGIOperateCallback callback;
        final String token;
        final String error;

        Report(XGIOperateCallback callback, String token, String error) {
            this.callback = callback;
            this.token = token;
            this.error = error;
        }

        @Override
        public void run() {
            if (error == null) {
                callback.onSuccess(token, 0);
            } else {
                callback.onFail(token, -1, error);
            }
        }
    }
}
