/*
 * Static pass-throughs to android.util.Log, one for each level from verbose to error.
 */
package com.quarilia.mit_atrade.commons.base;

import android.util.Log;

/**
 * The app's log wrapper over android.util.Log. AppLog is the same logger under the name most callers use.
 */
public class AppLogger {

    /**
     * Adds nothing; its static methods are those of AppLogger.
     */
    public static class AppLog extends AppLogger {
    }

    /** Tag for a class: its simple name, or its full name when shortName is false. */
    public static String makeTag(Class<?> cls, boolean shortName) {
        // For AppLogger itself, true gives "AppLogger" and false gives its name with the package.
        return shortName ? cls.getSimpleName() : cls.getName();
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
