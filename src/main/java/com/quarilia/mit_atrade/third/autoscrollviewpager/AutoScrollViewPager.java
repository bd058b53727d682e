/*
 * Moves a ViewPager forward one page at a time from a delayed task posted to the view's own
 * message queue, wrapping from the last page to the first. startAutoScroll and stopAutoScroll set
 * the autoScroll flag and post or drop the task; each run moves one page and posts itself again
 * while the flag is set. With pauseOnTouch on, a touch down stops the cycle and a lift or cancel
 * starts it again with a full interval.
 */
package com.quarilia.mit_atrade.third.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every INTERVAL ms while auto scroll is on.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    /**
     * A single Runnable instance, so removeCallbacks can find and drop the pending post.
     */
    private final Runnable scrollTask = new ScrollTask(this);
    private boolean autoScroll;
    private boolean pauseOnTouch;
    private boolean pausedByTouch;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Dropping any pending task first keeps at most one in the queue, so repeated starts do
        // not speed up paging.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    /**
     * Holds the auto scroll while a finger is on the pager.
     */
    public void pauseOnTouch() {
        pauseOnTouch = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (pauseOnTouch) {
            int action = event.getActionMasked();
            // Only a running cycle is paused, and pausedByTouch records that, so a pager stopped
            // in code is not restarted when the finger lifts.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task so it does not run after the view leaves its window; nothing
        // posts it again until startAutoScroll runs.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (autoScroll && adapter != null && adapter.getCount() > 1) {
            // Wraps around, e.g. 3 pages on index 2 gives (2 + 1) % 3 = 0.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
        }
        // The task is posted again even with no adapter or one page, so paging begins once more
        // pages appear.
        if (autoScroll) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    private static final class ScrollTask implements Runnable {
        final AutoScrollViewPager pager;

        ScrollTask(AutoScrollViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            pager.scrollOnce();
        }
    }
}
