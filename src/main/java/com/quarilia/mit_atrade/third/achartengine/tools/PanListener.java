/*
 * Callback that KLineChartView calls on finger lift after a K-line drag passes the touch slop.
 */
package com.quarilia.mit_atrade.third.achartengine.tools;

/**
 * Told when a drag on the chart has moved its visible window.
 */
public interface PanListener {
    void panApplied();
}
