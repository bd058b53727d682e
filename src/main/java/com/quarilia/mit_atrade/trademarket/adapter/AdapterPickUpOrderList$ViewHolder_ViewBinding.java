/*
 * Connects each view field of the pick-up order row holder to its child in an inflated row, and
 * clears those fields again later. The constructor looks up all twelve views by id and casts
 * eleven of them to TextView and the expandable section to LinearLayout. unbind reverses this
 * exactly once, and a second call throws IllegalStateException.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.R;

public final class AdapterPickUpOrderList$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. The constructor sets it and unbind nulls it, so null here means the
     * bindings were already released.
     */
    private AdapterPickUpOrderList.ViewHolder target;

    @UiThread
    public AdapterPickUpOrderList$ViewHolder_ViewBinding(AdapterPickUpOrderList.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if source lacks the id or the view has another type, and it
        // puts the quoted field name in its message. A row layout missing any of these twelve ids
        // cannot be bound.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
        target.tvPickUpMoney = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_money, "field 'tvPickUpMoney'", TextView.class);
        target.tvPersonAddr = Utils.findRequiredViewAsType(source, R.id.tv_person_addr, "field 'tvPersonAddr'", TextView.class);
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be nulled before the holder's fields are
        // cleared.
        AdapterPickUpOrderList.ViewHolder target = this.target;
        // Guards against a second unbind, since a null target means the holder fields were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removes every reference the holder keeps to the row's views.
        target.tvName = null;
        target.tvViewMore = null;
        target.tvOrderNo = null;
        target.tvOrderCount = null;
        target.tvOrderState = null;
        target.tvApplyTime = null;
        target.tvUnitPrice = null;
        target.tvPickUpMoney = null;
        target.tvPersonAddr = null;
        target.tvPersonName = null;
        target.tvMobile = null;
        target.expandable = null;
    }
}
