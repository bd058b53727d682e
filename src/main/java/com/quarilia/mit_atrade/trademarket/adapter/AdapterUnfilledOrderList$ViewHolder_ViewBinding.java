/*
 * Wires the eleven TextView fields of an unfilled-order row holder to the views of an inflated
 * row, and releases them again. The constructor looks up each view by id and stores it on the
 * holder. unbind clears the stored holder and nulls every field, and it can run only once per
 * binding.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public final class AdapterUnfilledOrderList$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks a binding that was already
     * released.
     */
    private AdapterUnfilledOrderList.ViewHolder holder;

    @UiThread
    public AdapterUnfilledOrderList$ViewHolder_ViewBinding(AdapterUnfilledOrderList.ViewHolder holder, View view) {
        this.holder = holder;
        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing from the row or is not a TextView, so the row layout must contain all eleven
        // ids.
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvOrderTime = Utils.findRequiredViewAsType(view, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        holder.tvorder = Utils.findRequiredViewAsType(view, R.id.tv_order_num, "field 'tvorder'", TextView.class);
        holder.tvOrderCount = Utils.findRequiredViewAsType(view, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        holder.tvFilledCount = Utils.findRequiredViewAsType(view, R.id.tv_filled_count, "field 'tvFilledCount'", TextView.class);
        holder.tvOrderPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        holder.tvNewPrice = Utils.findRequiredViewAsType(view, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
        holder.tvFlatDiff = Utils.findRequiredViewAsType(view, R.id.tv_order_flat_diff, "field 'tvFlatDiff'", TextView.class);
        holder.tvFree = Utils.findRequiredViewAsType(view, R.id.tv_free, "field 'tvFree'", TextView.class);
        holder.tvPrcieType = Utils.findRequiredViewAsType(view, R.id.tv_price_type, "field 'tvPrcieType'", TextView.class);
        holder.tvZhongzhi = Utils.findRequiredViewAsType(view, R.id.tv_zhongzhi, "field 'tvZhongzhi'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterUnfilledOrderList.ViewHolder holder = this.holder;
        if (holder == null) {
            // A second unbind on the same binding lands here instead of nulling the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled, so this binding no longer keeps
        // the holder reachable.
        this.holder = null;

        holder.tvName = null;
        holder.tvOrderTime = null;
        holder.tvorder = null;
        holder.tvOrderCount = null;
        holder.tvFilledCount = null;
        holder.tvOrderPrice = null;
        holder.tvNewPrice = null;
        holder.tvFlatDiff = null;
        holder.tvFree = null;
        holder.tvPrcieType = null;
        holder.tvZhongzhi = null;
    }
}
