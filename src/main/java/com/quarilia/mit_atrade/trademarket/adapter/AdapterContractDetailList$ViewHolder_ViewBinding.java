/*
 * Binds the thirteen view fields of AdapterContractDetailList.ViewHolder to the views of a row,
 * and clears them again. ButterKnife.bind in the holder's constructor reaches this constructor.
 * Each Utils.findRequiredViewAsType call fails with the quoted field description when an id is
 * missing or the view has another type. unbind nulls every field and drops the target, so a second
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

public final class AdapterContractDetailList$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private AdapterContractDetailList.ViewHolder target;

    @UiThread
    public AdapterContractDetailList$ViewHolder_ViewBinding(AdapterContractDetailList.ViewHolder target, View source) {
        this.target = target;

        // Each lookup carries the field's name in its description, so a missing or mistyped id in
        // the row layout is reported by field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'",
                TextView.class);
        target.tvOrderNoName = Utils.findRequiredViewAsType(source, R.id.tv_order_no_name, "field 'tvOrderNoName'",
                TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'",
                TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'",
                TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'",
                TextView.class);
        target.tvOrderPriceName = Utils.findRequiredViewAsType(source, R.id.tv_order_price_name, "field 'tvOrderPriceName'",
                TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'",
                TextView.class);
        target.tvReturnPriceName = Utils.findRequiredViewAsType(source, R.id.tv_return_price_name, "field 'tvReturnPriceName'",
                TextView.class);
        target.tvReturnPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_price, "field 'tvReturnPrice'",
                TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'",
                TextView.class);
        target.tvNewBalance = Utils.findRequiredViewAsType(source, R.id.tv_new_balance, "field 'tvNewBalance'",
                TextView.class);
        // The only LinearLayout binding: the same R.id.expandable section that the adapter's
        // toggleExpand shows and hides.
        target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdapterContractDetailList.ViewHolder target = this.target;
        // Guards against a second unbind, since target is cleared just below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling every field drops the holder's references to the row's views, so it no longer
        // reaches the old row.
        target.tvName = null;
        target.tvViewMore = null;
        target.tvOrderNoName = null;
        target.tvOrderNo = null;
        target.tvOrderCount = null;
        target.tvOrderTime = null;
        target.tvOrderPriceName = null;
        target.tvOrderPrice = null;
        target.tvReturnPriceName = null;
        target.tvReturnPrice = null;
        target.tvServiceFee = null;
        target.tvNewBalance = null;
        target.expandable = null;
    }
}
