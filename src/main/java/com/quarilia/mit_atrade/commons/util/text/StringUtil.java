/*
 * trim also strips tabs and line breaks, so "\t\n" counts as empty.
 */
package com.quarilia.mit_atrade.commons.util.text;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
