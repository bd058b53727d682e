/*
 * Formats epoch milliseconds as text with a given SimpleDateFormat pattern.
 */
package com.quarilia.mit_atrade.commons.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /** Date only, as query dates are sent. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private DateUtils() {
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }
}
