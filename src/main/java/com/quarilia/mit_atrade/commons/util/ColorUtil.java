/*
 * Stateless helpers. They pick a text colour by comparing two numeric strings, test a reply's
 * result code, validate a phone number, check connectivity, and turn remark text into plain
 * newlines or HTML.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Price colours (rise red, fall green) and small checks on replies, phone numbers, the network and remark text.
 */
public final class ColorUtil {

    public static final int riseColor = Color.rgb(0xE8, 0x38, 0x28);
    public static final int fallColor = Color.rgb(0x1A, 0xA0, 0x5A);
    public static final int defaultColor = Color.rgb(0x33, 0x33, 0x33);

    /** Mainland China mobile number: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private ColorUtil() {
    }

    /** Rise colour when value is above base, fall colour below it, default colour when equal. */
    public static int getCompareColor(String value, String base) {
        // For example, value "10.50" against base "10.2" compares 10.5 with 10.2 and gives
        // riseColor.
        int order = Double.compare(NumberUtil.toDouble(value), NumberUtil.toDouble(base));
        return order > 0 ? riseColor : order < 0 ? fallColor : defaultColor;
    }

    /** True when the server reply says success (result "000000"). */
    public static boolean checkResult(Map<String, ?> reply) {
        // String.valueOf turns a missing result into "null" and a numeric 0 into "0", so both
        // count as failure.
        return reply != null && "000000".equals(String.valueOf(reply.get("result")));
    }

    public static boolean isMobileNumber(String number) {
        // The whole trimmed string must match: an 11-digit number with spaces around it passes,
        // and one with a +86 prefix does not.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Remark text with its line breaks (real, "\r\n" or the two characters \n) as plain newlines. */
    public static String format(String text) {
        // The backslash-n pair is replaced first; a lone carriage return is left as it is.
        return text.replace("\\n", "\n").replace("\r\n", "\n");
    }

    /** Plain text as HTML: special characters escaped, newlines as line breaks. */
    public static String toHtml(String text) {
        // & is escaped first, so the & in the later &lt; and &gt; is not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }
}
