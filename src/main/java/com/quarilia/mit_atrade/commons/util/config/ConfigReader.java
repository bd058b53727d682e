package com.quarilia.mit_atrade.commons.util.config;

import com.quarilia.mit_atrade.trapattern.common.entity.PatternOptions;

/**
 * Reads the trade pattern options PatternConfig is built with.
 */
public class ConfigReader {

    /** The options; no setting of the app fills them, so every list is empty. */
    public static PatternOptions read() {
        return new PatternOptions();
    }
}
