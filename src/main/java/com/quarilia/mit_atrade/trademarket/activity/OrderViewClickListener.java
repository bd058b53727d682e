/*
 * Click handler that passes every click to AtyPlaceOrder.showTickets, with the TextView it was
 * built with rather than the clicked view.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;
import android.widget.TextView;

final class OrderViewClickListener implements View.OnClickListener {
    final TextView textView;
    final AtyPlaceOrder order;
    OrderViewClickListener(AtyPlaceOrder order,TextView textView) {
        this.order=order;
        this.textView=textView;
    }

    @Override
    public final void onClick(View view)
    {
        this.order.showTickets(this.textView);
    }
}
