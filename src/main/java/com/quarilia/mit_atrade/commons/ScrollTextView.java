/*
 * A background ScrollThread moves a row of white bold labels in 200 ms steps, and the view draws
 * them. The constructor starts the thread, and onAttachedToWindow starts a new one if a detach has
 * stopped it. On each step the thread shifts every item by the label's measured width, puts a new
 * item at x = 0 at the front, and then checks the last item against width. onDraw and the thread
 * both lock on the items list, so a frame never draws a list halfway through an update.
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

/**
 * Mirror of ScrollTextRightView: ">>>" labels start at x = 0, move right, and are dropped once
 * past the measured width.
 */
public class ScrollTextView extends View {

    private ScrollThread scrollThread;
    private List<ScrollItem> items = new ArrayList<>();
    private boolean drawing = false;
    /**
     * Set in onMeasure and 0 before that. With width 0, the thread drops the last item as soon as
     * its x is positive.
     */
    int width;

    public ScrollTextView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public ScrollTextView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScrollItem item = new ScrollItem();
        item.x = 0;

        Paint paint = new Paint();
        paint.setTextSize(35);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        item.paint = paint;
        items.add(item);
        // The field is still null during construction, so a thread always starts here.
        // onAttachedToWindow then finds it set and does not start a second one.
        if (scrollThread == null) {
            scrollThread = new ScrollThread();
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
                    // The baseline sits at y = 30 for text of size 35.
                    canvas.drawText(">>>    ", item.x, 30, item.paint);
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
        if (scrollThread == null) {
            scrollThread = new ScrollThread();
            scrollThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A closed screen stops the thread, which would otherwise hold this view and its activity.
        scrollThread.interrupt();
        // Clearing the field lets onAttachedToWindow start a fresh thread if the view is attached
        // again.
        scrollThread = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
    }

    public final class ScrollThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (true) {
                synchronized (items) {
                    for (int i = 0; i < items.size(); i++) {
                        // Moving by exactly one label width keeps the labels edge to edge: with a
                        // width of 80, three steps leave items at 0, 80 and 160.
                        items.get(i).x += items.get(i).paint.measureText(">>>    ");
                    }

                    // add new start text
                    ScrollItem start = new ScrollItem();
                    Paint paint = new Paint();
                    paint.setTextSize(35);
                    paint.setColor(Color.WHITE);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    start.paint = paint;
                    start.x = 0;
                    // The newest item is always first and the largest x is always last, so only
                    // the last item can pass width. One removal per step matches the one
                    // insertion.
                    items.add(0, start);
                    // remove last ends
                    if (items.get(items.size() - 1).x > width)
                        items.remove(items.size() - 1);

                }
                // Called from this background thread. The redraw itself runs on the UI thread once
                // the delay ends.
                postInvalidateDelayed(200);
                // One step every 200 ms; onDetachedFromWindow ends the thread through interrupt.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
