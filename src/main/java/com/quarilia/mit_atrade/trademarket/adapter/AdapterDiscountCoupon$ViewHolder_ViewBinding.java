/*
 * Binds the four TextViews of AdapterDiscountCoupon.ViewHolder for a coupon row, and clears them
 * again. ButterKnife.bind in the holder's constructor reaches this constructor. Each lookup fails
 * with the quoted field name when an id is missing or has another view type. unbind nulls the
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public final class AdapterDiscountCoupon$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what the guard in unbind checks.
     */
    private AdapterDiscountCoupon.ViewHolder target;

    @UiThread
    public AdapterDiscountCoupon$ViewHolder_ViewBinding(AdapterDiscountCoupon.ViewHolder target, View source) {
        this.target = target;

        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'",
                TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'",
                TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'",
                TextView.class);
        target.tvOutDateTime = Utils.findRequiredViewAsType(source, R.id.tv_outdate_time, "field 'tvOutDateTime'",
                TextView.class);
    }

    @Override
    public void unbind() {
        AdapterDiscountCoupon.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvNo = null;
        target.tvValue = null;
        target.tvStatus = null;
        target.tvOutDateTime = null;
    }
}
