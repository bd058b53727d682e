/*
 * Works out a price range from the points inside the renderer's x window, maps prices to screen y
 * between top and bottom margins, and draws five grid lines with price labels, then candles or
 * line paths, then the times of the first and last visible rows. The window is read from the
 * renderer on every draw, so a pan that changes it needs only a redraw. One Paint is reused for
 * everything, so each step sets the colour, width and style it relies on.
 */
package com.quarilia.mit_atrade.third.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.quarilia.mit_atrade.third.achartengine.model.XYMultipleSeriesDataset;
import com.quarilia.mit_atrade.third.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Draws the visible x window of a dataset: lines (each series in its renderer's colour) or candles
 * (series 0 close, 1 open, 2 high, 3 low; red when the close is not below the open, green otherwise).
 * x values are 1-based row numbers of the chart's row list, whose HQTIME labels the time axis.
 */
public class XYChart {
    public static final int TYPE_LINE = 0;
    public static final int TYPE_CANDLE = 1;
    private static final int RISE = Color.rgb(0xE8, 0x3B, 0x3B);
    private static final int FALL = Color.rgb(0x1A, 0xA2, 0x60);

    public final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer renderer;
    private final int type;
    /**
     * Shared by all drawing steps; line mode switches it to STROKE and back to FILL, so candle
     * bodies and text drawn later are filled.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, int type) {
        this.mDataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void draw(Canvas canvas, int width, int height, List<Map<String, String>> rows) {
        double xMin = renderer.getXAxisMin();
        double xMax = renderer.getXAxisMax();
        // The window is tested on series 0 only; if it holds no point, nothing is drawn, not even
        // the grid.
        SortedMap<Double, Double> visible = mDataset.getSeriesAt(0).getRange(xMin, xMax, false);
        if (visible.isEmpty()) {
            return;
        }
        // Example: height 360 gives text size 20, top 20 and bottom 330, which leaves room for the
        // time labels below.
        float textSize = height / 18f;
        float top = textSize;
        float bottom = height - textSize * 1.5f;
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        // Candles take their range from the high and low series (2 and 3), which bound open and
        // close; lines take all series.
        for (int s = type == TYPE_CANDLE ? 2 : 0; s < (type == TYPE_CANDLE ? 4 : mDataset.getSeriesCount()); s++) {
            for (Double y : mDataset.getSeriesAt(s).getRange(xMin, xMax, false).values()) {
                low = Math.min(low, y);
                high = Math.max(high, y);
            }
        }
        // A flat range is widened by 1 on each side so yOf never divides by zero, e.g. all prices
        // 10 give 9..11 before padding.
        if (high - low < 1e-6) {
            high += 1;
            low -= 1;
        }
        // 5% margin on each side, e.g. 10..12 becomes 9.9..12.1.
        double pad = (high - low) * 0.05;
        high += pad;
        low -= pad;
        // Each visible x gets an equal slot, e.g. width 400 with window 11..50 gives 10 px.
        float slot = (float) (width / (xMax - xMin + 1));

        paint.setTextSize(textSize);
        paint.setStrokeWidth(1);
        for (int i = 0; i <= 4; i++) {
            // Line i = 0 sits at top and is labelled high; i = 4 sits at bottom and is labelled
            // low.
            float y = top + (bottom - top) * i / 4;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(0, y, width, y, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.format("%.2f", high - (high - low) * i / 4), 2, y - 2, paint);
        }
        if (type == TYPE_CANDLE) {
            for (Map.Entry<Double, Double> point : visible.entrySet()) {
                double x = point.getKey();
                double close = point.getValue();
                // Unboxed without a null check; showKLines puts a point at every x in all four
                // series, so open, high and low are present for each close.
                double open = mDataset.getSeriesAt(1).getY(x);
                // Centred in its slot, so x = xMin lands at half a slot, e.g. 5 px.
                float cx = (float) ((x - xMin + 0.5) * slot);
                paint.setColor(close >= open ? RISE : FALL);
                canvas.drawLine(cx, yOf(mDataset.getSeriesAt(2).getY(x), low, high, top, bottom), cx,
                        yOf(mDataset.getSeriesAt(3).getY(x), low, high, top, bottom), paint);
                float bodyTop = yOf(Math.max(open, close), low, high, top, bottom);
                // At least 1 px tall, so a bar whose open equals its close still shows a body.
                float bodyBottom = Math.max(bodyTop + 1, yOf(Math.min(open, close), low, high, top, bottom));
                // The body spans 70% of the slot and leaves a gap between neighbouring bars.
                canvas.drawRect(cx - slot * 0.35f, bodyTop, cx + slot * 0.35f, bodyBottom, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            for (int s = 0; s < mDataset.getSeriesCount(); s++) {
                Path path = new Path();
                boolean first = true;
                // Each series takes its own points in the window; the first point starts the path
                // and the rest are joined to it.
                for (Map.Entry<Double, Double> point : mDataset.getSeriesAt(s).getRange(xMin, xMax, false).entrySet()) {
                    float px = (float) ((point.getKey() - xMin + 0.5) * slot);
                    float py = yOf(point.getValue(), low, high, top, bottom);
                    if (first) {
                        path.moveTo(px, py);
                        first = false;
                    } else {
                        path.lineTo(px, py);
                    }
                }
                paint.setColor(renderer.getSeriesRendererAt(s).getColor());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        // Keys go back to 0-based row indexes; the bounds check skips the labels when the rows do
        // not cover the visible x.
        int firstRow = visible.firstKey().intValue() - 1;
        int lastRow = visible.lastKey().intValue() - 1;
        if (firstRow >= 0 && lastRow < rows.size()) {
            // String.valueOf prints "null" when a row has no HQTIME.
            canvas.drawText(String.valueOf(rows.get(firstRow).get("HQTIME")), 2, height - textSize * 0.3f, paint);
            String last = String.valueOf(rows.get(lastRow).get("HQTIME"));
            canvas.drawText(last, width - paint.measureText(last) - 2, height - textSize * 0.3f, paint);
        }
    }

    private static float yOf(double value, double low, double high, float top, float bottom) {
        // Linear: high maps to top and low to bottom, e.g. low 9.9, high 12.1, top 20, bottom 330
        // puts 11 at 175.
        return (float) (bottom - (value - low) / (high - low) * (bottom - top));
    }
}
