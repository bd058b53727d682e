/*
 * A ListView that measures tall enough to show all its rows and decides during each touch whether
 * its parent may take over the drag. Touch handling compares the raw Y of each move with the raw Y
 * of the last down event, kept in downY.
 */
package com.quarilia.mit_atrade.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

    float downY = 0, moveY;

    public MyListView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result;
        if (specMode == MeasureSpec.EXACTLY) {
            Log.i("MyListView", "exactly");
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(Integer.MAX_VALUE >> 2, specSize);
            } else {
                result = Integer.MAX_VALUE >> 2;
            }
            Log.i("MyListView", "specMode:" + specMode + "--result:" + result);
        }

        // MeasureSpec keeps its mode in the top two bits, so the size is capped at
        // Integer.MAX_VALUE >> 2 (536870911); passing that as AT_MOST lets the list grow to fit
        // every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(result, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getRawY();
                // On touch down the parent is told not to intercept, so the list receives the
                // start of every gesture.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moveY = ev.getRawY();
                if (this.getFirstVisiblePosition() == 0) {
                    // At the top, a drag of more than 1 pixel downward (e.g. downY 100, moveY 110)
                    // lets the parent intercept; any other move keeps the events in the list.
                    if (moveY - downY > 1) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                // At the bottom the rule is reversed: dragging down keeps the list in charge and
                // dragging up hands the gesture to the parent. When all rows fit, both checks pass
                // and this later one decides.
                if (this.getFirstVisiblePosition() + this.getChildCount() >= this.getCount()) {
                    //滑动到底部
                    if (moveY - downY > 1) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

            }

        }
        return super.dispatchTouchEvent(ev);
    }
}
