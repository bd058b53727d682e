package com.quarilia.mit_atrade.commons.util.config;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.trapattern.common.entity.PatternOptions;

import java.util.Arrays;

/**
 * Reads the trade pattern options PatternConfig is built with.
 */
public class ConfigReader {

    /** The options; only the names have a setting (R.array.pattern_names), every other list is empty. */
    public static PatternOptions read() {
        PatternOptions options = new PatternOptions();
        options.getNames().addAll(Arrays.asList(ATradeApp.getInstance().getResources().getStringArray(R.array.pattern_names)));
        return options;
    }
}
