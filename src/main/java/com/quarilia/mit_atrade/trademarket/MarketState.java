/*
 * Holds the chart period and tab index picked on the place-order screen; getChartMode reduces the
 * tab index to two chart modes.
 */
package com.quarilia.mit_atrade.trademarket;

/**
 * K线图状态: the chart tab and period chosen on the place-order screen.
 */
public final class MarketState {

    private String period;
    private int tabIndex;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** 0 on the first tab (分时, the time-sharing chart), 1 on the K-line tabs. */
    public int getChartMode() {
        // Any nonzero index, negative ones included, gives 1.
        return tabIndex == 0 ? 0 : 1;
    }
}
