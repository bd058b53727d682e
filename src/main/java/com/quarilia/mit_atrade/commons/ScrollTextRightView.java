/*
 * A custom view that draws a chain of "<<<    " labels moving from right to left. A background
 * ScrollRightThread and the UI thread share the items list, always under its own monitor: the
 * thread shifts, adds and drops labels and then asks for a redraw, and onDraw paints them. The
 * thread starts in the constructor and stops on detach, and a later attach starts a fresh one.
 */
package com.quarilia.mit_atrade.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;

/**
 * <p>
 * 文字展示从右向左滚动
 */
public class ScrollTextRightView extends View {

    private ScrollRightThread scrollThread;
    /**
     * Shared with the scroll thread; every read or change holds this list's monitor.
     */
    private List<ScrollItem> items = new ArrayList<>();
    private boolean drawing = false;
    int width;

    public ScrollTextRightView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Begins with one label at the right screen edge and starts the scroll thread right away from
     * the constructor.
     */
    public ScrollTextRightView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScrollItem item = new ScrollItem();
        // x is the left end of the text, so the first label starts at the right screen edge and
        // enters from there.
        item.x = (int) ScreenUtil.getScreenWidth();

        Paint paint = new Paint();
        // Paint text sizes are raw pixels, so the label is 35 px at every screen density.
        paint.setTextSize(35);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        item.paint = paint;
        items.add(item);
        if (scrollThread == null) {
            scrollThread = new ScrollRightThread();
            scrollThread.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The scroll thread changes the list under the same lock.
            synchronized (items) {
                for (ScrollItem item : items) {
                    drawing = true;
                    // The baseline y is fixed at 30 px; the view's height and padding play no
                    // part.
                    canvas.drawText("<<<    ", item.x, 30, item.paint);
                }
            }
            drawing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has nulled the field, a fresh thread starts here. On the first attach the
        // constructor's thread is still set, so no second thread is added.
        if (scrollThread == null) {
            scrollThread = new ScrollRightThread();
            scrollThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A closed screen stops the thread, which would otherwise hold this view and its activity.
        scrollThread.interrupt();
        scrollThread = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * Each pass moves all labels left, appends a new one at the screen width, then drops at most
     * one old label; a redraw is requested 200 ms later.
     */
    public final class ScrollRightThread extends Thread {

        @Override
        public void run() {
            super.run();
            // With the 1080 and 90 example, a label is dropped after its 13th shift, at -90 (at 0
            // it stays), so 13 labels remain after each pass.
            while (true) {
                synchronized (items) {
                    for (int i = 0; i < items.size(); i++) {
                        // Shifting by the measured text width keeps labels edge to edge: with a
                        // screen of 1080 and a label width of 90, labels sit at 1080, 990, 900 and
                        // so on.
                        items.get(i).x -= items.get(i).paint.measureText("<<<    ");
                    }

                    // add new start text
                    ScrollItem start = new ScrollItem();
                    Paint paint = new Paint();
                    paint.setTextSize(35);
                    paint.setColor(Color.WHITE);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    start.paint = paint;
                    start.x = (int) ScreenUtil.getScreenWidth();
                    // New labels go to the end, so index 0 always holds the oldest, leftmost
                    // label, the only one checked for removal.
                    items.add(start);

                    // remove last ends
                    if (items.get(0).x < 0)
                        items.remove(0);

                }
                // postInvalidateDelayed may be called from this worker thread; the redraw itself
                // runs later on the UI thread.
                postInvalidateDelayed(200);
                // One step every 200 ms; onDetachedFromWindow ends the thread through interrupt.
                try {
                    // Thread.sleep also throws at once if the interrupt came while the loop was
                    // inside the locked block, so a stop is never missed.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
