/*
 * Binds the five TextViews of the revoke-history row holder by id and releases them on unbind.
 * Each lookup requires the id to exist and the view to be a TextView. unbind may run only once.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public final class AdapterRevokeHistory$ViewHolder_ViewBinding implements Unbinder {
    private AdapterRevokeHistory.ViewHolder target;

    @UiThread
    public AdapterRevokeHistory$ViewHolder_ViewBinding(AdapterRevokeHistory.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        // The field tvCancelTime is bound to the id spelled tv_cancle_time, the same id that the
        // holder's annotation uses.
        target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancle_time, "field 'tvCancelTime'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterRevokeHistory.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at once.
        this.target = null;

        target.tvName = null;
        target.tvOrderCount = null;
        target.tvOrderTime = null;
        target.tvCancelTime = null;
        target.tvOrderPrice = null;
    }
}
