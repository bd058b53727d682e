/*
 * Makes the buy order's two price checkboxes act as one exclusive choice and stores the matching
 * code in order.priceType: "A" for cb_auto_price and "B" for cb_price.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.R;

final class BuyPriceTypeClickListener implements View.OnClickListener {
    final CheckBox autoPriceBox;
    final CheckBox priceBox;
    final AtyPlaceOrder order;
    BuyPriceTypeClickListener(AtyPlaceOrder order,CheckBox autoPriceBox,CheckBox priceBox) {
        this.order=order;
        this.autoPriceBox=autoPriceBox;
        this.priceBox=priceBox;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicking the box that is already checked leaves it checked, so the choice can never be
        // cleared.
        switch (view.getId()) {
            case R.id.cb_auto_price:
                this.autoPriceBox.setChecked(true);
                this.priceBox.setChecked(false);
                this.order.priceType = "A";
                break;
            case R.id.cb_price:
                this.autoPriceBox.setChecked(false);
                this.priceBox.setChecked(true);
                this.order.priceType = "B";
                break;
            // Clicks from any other view leave the boxes and priceType unchanged.
            default:
        }
    }
}
