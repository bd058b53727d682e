/*
 * Holds the colour one series is drawn in, fixed at construction; in line mode XYChart paints the
 * series of the same index with it.
 */
package com.quarilia.mit_atrade.third.achartengine.renderer;

/**
 * How one series is drawn: its colour, and whether a visible range also takes the points just outside it.
 */
public class XYSeriesRenderer {
    private int color;
    private boolean displayBoundingPoints = true;

    public XYSeriesRenderer(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public boolean isDisplayBoundingPoints() {
        return displayBoundingPoints;
    }
}
