/*
 * Holds the x window as two plain fields, plus series renderers matched to dataset series by
 * index. KLineChartView changes the window during a drag and XYChart reads it on every draw, so a
 * change shows after the next invalidate.
 */
package com.quarilia.mit_atrade.third.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible x window of a chart and the renderers of its series, by series index.
 */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private double xAxisMin;
    private double xAxisMax;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    /**
     * Both ends are stored as given, without checking that min is not above max.
     */
    public void setXAxis(double min, double max) {
        xAxisMin = min;
        xAxisMax = max;
    }
}
