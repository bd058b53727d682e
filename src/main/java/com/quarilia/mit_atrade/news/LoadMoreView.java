/*
 * Footer view for lists that load more rows; each constructor ends in the three-argument one,
 * which inflates lv_load_more into this LinearLayout so its children can be found with
 * findViewById on the footer.
 */
package com.quarilia.mit_atrade.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.R;

public class LoadMoreView extends LinearLayout {
    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.lv_load_more, this);
    }
}
