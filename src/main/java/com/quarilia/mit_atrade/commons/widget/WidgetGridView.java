/*
 * Measures as tall as all its rows need and flags that measuring pass to its adapter.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、显示全部行的 GridView。量高期间 suppressBinding 为 true，adapter 可跳过填数据。
 */
public class WidgetGridView extends GridView {

    public boolean suppressBinding;

    public WidgetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        suppressBinding = true;
        try {
            // MeasureSpec keeps the size in 30 bits, so this is the largest size it can carry.
            // With AT_MOST, GridView takes the full height of its rows.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } finally {
            // Cleared in finally, so a measure that throws does not leave the flag set.
            suppressBinding = false;
        }
    }
}
