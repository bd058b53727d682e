/*
 * Shared constants of the trade screens: one cached thread pool, which makes threads on demand and
 * reuses idle ones, and the period code of each chart tab, indexed like the tab titles.
 */
package com.quarilia.mit_atrade.trademarket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Constants of the trade screens.
 */
public final class TradeConstants {

    /** Runs the trade screens' background jobs. */
    public static final ExecutorService TaskExecutor = Executors.newCachedThreadPool();

    /**
     * The chart period of each tab: 分时, 1分, 5分, 15分, 30分, 日K, 周K, 月K.
     * E, F and G are the day periods.
     */
    public static final String[] PERIOD_CODES = {"0", "A", "B", "C", "D", "E", "F", "G"};

    private TradeConstants() {
    }
}
