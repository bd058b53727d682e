/*
 * Holds the K-line page size as a constant and cannot be instantiated.
 */
package com.quarilia.mit_atrade.third.achartengine;

/**
 * Shared chart constants.
 */
public final class ChartConstants {
    /** Bars the quote server sends per K-line page. */
    public static final int KLINE_PAGE_SIZE = 50;

    private ChartConstants() {
    }
}
