/*
 * Closes the adapter's shared cancelDialog, the price-limit dialog PriceLimitClickListener builds,
 * when its quit icon is tapped.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;

final class DismissPriceLimitListener implements View.OnClickListener {
    final PriceLimitClickListener parent;

    DismissPriceLimitListener(PriceLimitClickListener priceLimitClickListener) {
        parent = priceLimitClickListener;
    }

    public final void onClick(View v) {
        parent.orderList.cancelDialog.dismiss();
    }
}
