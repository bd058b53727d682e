/*
 * Attaches the recommend grid cell's five views to its ViewHolder and clears them on unbind. left
 * and top are looked up as plain Views and the rest are cast to TextView or LinearLayout. A second
 * unbind throws IllegalStateException.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public final class AdapterRecommend$ViewHolder_ViewBinding implements Unbinder {
    private AdapterRecommend.ViewHolder target;

    @UiThread
    public AdapterRecommend$ViewHolder_ViewBinding(AdapterRecommend.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The adapter only toggles the visibility of left and top, so no cast is made for them.
        target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdapterRecommend.ViewHolder target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPrice = null;
        target.left = null;
        target.top = null;
        target.llPrice = null;
    }
}
