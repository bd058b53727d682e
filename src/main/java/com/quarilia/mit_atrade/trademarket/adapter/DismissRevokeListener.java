/*
 * Closes the adapter's shared deliveryDialog, opened by OrderButtonClickListener for any other
 * button label, when its quit icon is tapped.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;

final class DismissRevokeListener implements View.OnClickListener {
    final OrderButtonClickListener parent;
    DismissRevokeListener(OrderButtonClickListener orderButtonClickListener) {
        parent = orderButtonClickListener;
    }
    public final void onClick(View v) {
        parent.orderList.deliveryDialog.dismiss();
    }
}
