// Stand-in for Tencent Bugly's crash report SDK (com.tencent.bugly.crashreport.CrashReport): only the members the app calls.
// The registry's 2.6.6 AAR holds an empty classes.jar, and the later ones report to Bugly's servers at start, which no run
// here may reach. It keeps the strategy and puts the app's own uncaught-exception logging in front of the default handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes are only logged and passed to the previous handler, never stored or uploaded as
        // Bugly does, and the ANR flag has no effect.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("CrashReport", "crash in " + t.getName() + " (channel " + strategy.appChannel + ")", e);
                if (next != null) next.uncaughtException(t, e);
            }
        });
    }

    public static class UserStrategy {
        String appChannel;
        boolean anrMonitor;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setEnableANRCrashMonitor(boolean enable) {
            anrMonitor = enable;
        }
    }
}
