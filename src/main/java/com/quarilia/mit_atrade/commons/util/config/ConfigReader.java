/*
 * Builds a PatternOptions whose name list is filled from a string-array resource.
 */
package com.quarilia.mit_atrade.commons.util.config;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.trapattern.common.entity.PatternOptions;

import java.util.Collections;

/**
 * Reads the trade pattern options PatternConfig is built with.
 */
public class ConfigReader {

    /** The options: the screen names from R.array.pattern_names (4 = login title, 7 = OTC login title). */
    public static PatternOptions read() {
        PatternOptions options = new PatternOptions();
        // Names are appended in array order, so list index i holds array item i when the list
        // starts empty.
        Collections.addAll(options.getNames(), ATradeApp.getInstance().getResources().getStringArray(R.array.pattern_names));
        return options;
    }
}
