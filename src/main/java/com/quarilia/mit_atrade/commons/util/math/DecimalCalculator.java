/*
 * Subtraction, division and percent text are done with BigDecimal values built from each double's
 * shortest decimal text, so the results match hand arithmetic.
 */
package com.quarilia.mit_atrade.commons.util.math;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (no binary rounding noise such as 0.30000000000000004).
 */
public final class DecimalCalculator {

    /** Decimals kept by divide. */
    private static final int DIVIDE_SCALE = 6;

    private DecimalCalculator() {
    }

    public static double subtract(double a, double b) {
        // valueOf goes through Double.toString, so 0.3 - 0.1 gives 0.2 rather than the raw double
        // result 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b; 0 when b is 0. */
    public static double divide(double a, double b) {
        if (b == 0D) {
            return 0D;
        }
        // Rounds half up at six places: divide(2, 3) gives 0.666667.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** A ratio as a percentage with two decimals, e.g. 0.05 gives "5.00%". */
    public static String toPercent(double ratio) {
        // 0.12345 becomes 12.345, rounds to 12.35 and gives "12.35%".
        return BigDecimal.valueOf(ratio).movePointRight(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
    }
}
