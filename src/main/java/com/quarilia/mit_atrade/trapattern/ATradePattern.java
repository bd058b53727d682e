/*
 * Static helpers that read the pattern settings from string resources through
 * ATradeApp.getInstance, so the app instance must exist before they are called.
 */
package com.quarilia.mit_atrade.trapattern;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;

/**
 * 交易模式: the patterns the app can run in, read from R.string.singlepattern and R.string.patterntype.
 */
public final class ATradePattern {

    public enum EnumPattern {
        JQ, OTC, TZP, NFXG, SALE
    }

    private ATradePattern() {
    }

    /** True when R.string.singlepattern is "true". */
    public static boolean isSinglePattern() {
        return "true".equals(ATradeApp.getInstance().getString(R.string.singlepattern));
    }

    /** The pattern names of R.string.patterntype, a comma list. */
    public static String[] getPatternNames() {
        // No trimming is done: "JQ,OTC" gives JQ and OTC, but "JQ, OTC" gives " OTC" with its
        // leading space.
        return ATradeApp.getInstance().getString(R.string.patterntype).split(",");
    }
}
