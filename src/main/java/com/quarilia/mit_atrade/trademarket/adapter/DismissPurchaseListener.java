/*
 * Closes the adapter's shared priceLimitDialog, opened by OrderButtonClickListener when the row
 * button reads "代售", when its quit icon is tapped.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;

final class DismissPurchaseListener implements View.OnClickListener {
    final OrderButtonClickListener parent;
    DismissPurchaseListener(OrderButtonClickListener orderButtonClickListener) {
        parent = orderButtonClickListener;
    }
    public final void onClick(View v) {
        parent.orderList.priceLimitDialog.dismiss();
    }
}
