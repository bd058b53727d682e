/*
 * Forwards a click to AtyPlaceOrder.showProfit with the stored order and profitView, whichever
 * view was clicked.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;
import android.widget.TextView;

final class ProfitViewClickListener implements View.OnClickListener {
    final AtyPlaceOrder order;
    final TextView profitView;

    ProfitViewClickListener(AtyPlaceOrder order, TextView profitView) {
        this.order = order;
        this.profitView = profitView;
    }

    @Override
    public final void onClick(View view) {
        AtyPlaceOrder.showProfit(this.order, this.profitView);
    }
}
