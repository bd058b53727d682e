/*
 * Keeps one series' points in a TreeMap keyed by x, so reads come back in ascending x whatever
 * order the points were added in.
 */
package com.quarilia.mit_atrade.third.achartengine.model;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Points of one series, ordered by x.
 */
public class XYSeries {
    private final TreeMap<Double, Double> points = new TreeMap<Double, Double>();

    public void add(double x, double y) {
        // A second point at the same x replaces the first.
        points.put(x, y);
    }

    public Double getY(double x) {
        // Null when there is no point at exactly this x.
        return points.get(x);
    }

    /**
     * Points with start &lt;= x &lt;= stop; with bounding points also the nearest one on each side of the window.
     */
    public SortedMap<Double, Double> getRange(double start, double stop, boolean boundingPoints) {
        if (boundingPoints) {
            Double before = points.lowerKey(start);
            Double after = points.higherKey(stop);
            start = before != null ? before : start;
            stop = after != null ? after : stop;
        }
        // Both ends are inclusive. TreeMap throws IllegalArgumentException when start is above
        // stop, so callers must keep the window's min at or below its max.
        return points.subMap(start, true, stop, true);
    }
}
