/*
 * Turns quote rows into XYSeries whose x is the 1-based row number, builds a renderer holding the
 * visible x window, and hands both to an XYChart that onDraw paints. showTimes and showKLines each
 * replace the chart, the renderer and the row copy together through show, so all three describe
 * the same rows. In candle mode, touches move the window inside the current renderer and redraw,
 * without building a new chart. The row copy in mapList bounds the window during a drag and gives
 * XYChart its time labels.
 */
package com.quarilia.mit_atrade.third.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quarilia.mit_atrade.third.achartengine.chart.XYChart;
import com.quarilia.mit_atrade.third.achartengine.model.XYMultipleSeriesDataset;
import com.quarilia.mit_atrade.third.achartengine.model.XYSeries;
import com.quarilia.mit_atrade.third.achartengine.renderer.XYMultipleSeriesRenderer;
import com.quarilia.mit_atrade.third.achartengine.renderer.XYSeriesRenderer;
import com.quarilia.mit_atrade.third.achartengine.tools.PanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Time-sharing (price and average lines) or K-line (candles) chart of quote rows, oldest first.
 * In K-line mode a horizontal drag moves the visible window by whole bars; when the drag ends the PanListener is told.
 * mOldX/mOldY hold where the drag started, oldX/oldY where the finger is now, isMove whether it went past the touch slop.
 */
public class KLineChartView extends View {
    /**
     * Width of the K-line window in bars; with fewer rows the window covers them all, e.g. 10 rows
     * give window 1..10.
     */
    private static final int VISIBLE_BARS = 40;

    public XYMultipleSeriesRenderer renderer;
    public XYChart chart;
    /**
     * Its size is the highest x in the series, which pan uses as the right edge of the window.
     */
    public List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
    public float mOldX;
    public float mOldY;
    public float oldX;
    public float oldY;
    public boolean isMove;
    private PanListener panListener;
    private float lastX;
    /**
     * Device-scaled pixel distance the finger must move sideways from the down point before a drag
     * counts.
     */
    private final int touchSlop;

    public KLineChartView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.WHITE);
    }

    public void setPanListener(PanListener listener) {
        panListener = listener;
    }

    /** Minute points with NEWPRICE and AVGPRICE, all in view. */
    public void showTimes(List<Map<String, String>> rows) {
        XYSeries price = new XYSeries();
        XYSeries average = new XYSeries();
        // Row i is plotted at x i+1; a missing or unparsable price becomes 0 through number.
        for (int i = 0; i < rows.size(); i++) {
            price.add(i + 1, number(rows.get(i).get("NEWPRICE")));
            average.add(i + 1, number(rows.get(i).get("AVGPRICE")));
        }
        XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();
        r.addSeriesRenderer(new XYSeriesRenderer(Color.rgb(0x2F, 0x6F, 0xD6)));
        r.addSeriesRenderer(new XYSeriesRenderer(Color.rgb(0xF0, 0xA0, 0x20)));
        // Math.max keeps a valid 1..1 window when there are no rows; draw then finds no visible
        // point and paints nothing.
        r.setXAxis(1, Math.max(1, rows.size()));
        show(rows, r, XYChart.TYPE_LINE, price, average);
    }

    /**
     * Bars with OPENPRICE, CLOSEPRICE, HIGHPRICE and LOWPRICE. olderAdded bars were put in front of the rows shown
     * before: the window stays on the same bars. Otherwise a window at the newest bar follows new bars.
     */
    public void showKLines(List<Map<String, String>> rows, int olderAdded) {
        XYSeries close = new XYSeries();
        XYSeries open = new XYSeries();
        XYSeries high = new XYSeries();
        XYSeries low = new XYSeries();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> row = rows.get(i);
            close.add(i + 1, number(row.get("CLOSEPRICE")));
            open.add(i + 1, number(row.get("OPENPRICE")));
            high.add(i + 1, number(row.get("HIGHPRICE")));
            low.add(i + 1, number(row.get("LOWPRICE")));
        }
        XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();
        for (int i = 0; i < 4; i++) {
            r.addSeriesRenderer(new XYSeriesRenderer(Color.GRAY));
        }
        int n = rows.size();
        // The default window ends at the newest bar, e.g. 100 rows give min 61 and window 61..100.
        double min = Math.max(1, n - VISIBLE_BARS + 1);
        // This reads the previous renderer and mapList, so it has to run before show replaces
        // them. It applies when the previous chart was candles and its window stopped short of the
        // last bar.
        if (chart != null && chart.getType() == XYChart.TYPE_CANDLE && renderer.getXAxisMax() < mapList.size()) {
            // Example: previously 50 rows with window 5..44, then 50 older bars added: min(5 + 50,
            // 61) = 55, so window 55..94 shows the same bars. A window that ended at the newest
            // bar skips this and moves to the new newest bars.
            min = Math.min(renderer.getXAxisMin() + olderAdded, min);
        }
        // Math.max keeps max at or above min, which XYSeries.getRange needs. With 0 rows this
        // gives window 1..1.
        r.setXAxis(min, Math.max(min, Math.min(n, min + VISIBLE_BARS - 1)));
        show(rows, r, XYChart.TYPE_CANDLE, close, open, high, low);
    }

    private void show(List<Map<String, String>> rows, XYMultipleSeriesRenderer r, int type, XYSeries... series) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        for (XYSeries s : series) {
            dataset.addSeries(s);
        }
        // A new list, so later changes to the caller's list do not change the drag bounds or
        // labels; the row maps themselves are shared.
        mapList = new ArrayList<Map<String, String>>(rows);
        renderer = r;
        chart = new XYChart(dataset, r, type);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart != null) {
            chart.draw(canvas, getWidth(), getHeight(), mapList);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // All three start at the down point; lastX then moves forward by each whole-bar
                // step that pan takes, so it marks how much of the drag has become bar movement.
                mOldX = oldX = lastX = x;
                mOldY = oldY = y;
                isMove = false;
                if (getParent() != null) {
                    // Keeps enclosing scrolling views from taking this gesture away once it starts
                    // here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                oldX = x;
                oldY = y;
                // The flag stays set for the rest of the gesture once the sideways distance from
                // the down point passes the slop; vertical travel is not counted.
                isMove |= Math.abs(x - mOldX) > touchSlop;
                if (isMove && chart != null && chart.getType() == XYChart.TYPE_CANDLE) {
                    // lastX is still the down point here, so the first pan step also counts the
                    // travel inside the slop.
                    pan(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL falls to the default branch, so a cancelled drag does not notify
                // the listener.
                if (isMove && panListener != null && chart != null && chart.getType() == XYChart.TYPE_CANDLE) {
                    panListener.panApplied();
                }
                return true;
            default:
                // Returning true for every action keeps the whole gesture coming to this view.
                return true;
        }
    }

    /** Moves the window by the whole bars the finger travelled since the last step, within the rows. */
    private void pan(float x) {
        double min = renderer.getXAxisMin();
        double max = renderer.getXAxisMax();
        // Pixels per bar, the same width XYChart uses, e.g. width 400 with window 11..50 gives 40
        // slots of 10 px.
        float slot = (float) (getWidth() / (max - min + 1));
        // Dragging left gives a positive count (newer bars), dragging right a negative one (older
        // bars). The cast truncates toward zero, e.g. 25 px gives 2 bars and -25 px gives -2.
        int bars = (int) ((lastX - x) / slot);
        if (bars == 0) {
            return;
        }
        // Only the whole bars are consumed, so in the 25 px example 5 px carry into the next move.
        // This happens before clamping, so travel pushed against an edge is dropped and a reversed
        // drag responds at once.
        lastX -= bars * slot;
        // Clamps so the window stays within x 1..mapList.size(). Example: window 11..50 of 50
        // rows: +2 becomes 0, -3 moves to 8..47, and -20 becomes -10, giving 1..40.
        bars = (int) Math.max(1 - min, Math.min(mapList.size() - max, bars));
        renderer.setXAxis(min + bars, max + bars);
        invalidate();
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
