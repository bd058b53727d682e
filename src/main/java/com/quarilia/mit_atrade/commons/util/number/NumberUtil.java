/*
 * Reads server text as numbers, with surrounding blanks trimmed, and writes numbers back as plain
 * decimal text, never in exponent form.
 */
package com.quarilia.mit_atrade.commons.util.number;

import java.math.BigDecimal;

/**
 * Number parsing and formatting for server values, which arrive as text. Text that is not a number counts as 0.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static Double toDouble(String value) {
        try {
            // Null text fails on trim and is caught like a parse error, so it also gives 0.
            return Double.valueOf(value.trim());
        } catch (RuntimeException e) {
            return 0D;
        }
    }

    public static int toInt(String value) {
        try {
            // Decimal text such as "3.0" is not an int, so it gives 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The value rounded half up to the given decimals, e.g. ("1234.5", 2) gives "1234.50". */
    public static String format(String value, int decimals) {
        BigDecimal number;
        try {
            number = new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            number = BigDecimal.ZERO;
        }
        // Bad text becomes zero at the requested scale, so ("x", 2) gives "0.00".
        return number.setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A price without trailing zeros, e.g. 3.50 gives "3.5" and 2.0 gives "2". */
    public static String formatPrice(float price) {
        // Float.toString gives the float's short decimal form, so 3.5f stays 3.5. toPlainString
        // turns the stripped 100, held as 1E+2, back into "100".
        return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
    }
}
