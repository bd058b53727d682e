/*
 * Sell-side price type choice for AtyPlaceOrder. cb_all_price stores "2" and cb_auto_price stores
 * "0" in order.priceType, and the other box is unchecked in the same click.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.R;

/**
 * Makes the two checkboxes behave as one exclusive choice and records the matching price type code
 * on the order.
 */
final class SellPriceTypeClickListener implements View.OnClickListener {
    final AtyPlaceOrder order;
    final CheckBox autoPriceCheckBox;
    final CheckBox allPriceCheckBox;

    SellPriceTypeClickListener(AtyPlaceOrder order, CheckBox autoPriceCheckBox, CheckBox allPriceCheckBox) {
        this.order = order;
        this.autoPriceCheckBox = autoPriceCheckBox;
        this.allPriceCheckBox = allPriceCheckBox;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other view change nothing. Clicking the already checked box checks it
        // again, so it cannot be cleared this way.
        switch(view.getId()) {
            case R.id.cb_all_price:
                this.autoPriceCheckBox.setChecked(false);
                this.allPriceCheckBox.setChecked(true);
                // Code recorded for the all-price box.
                this.order.priceType = "2";
                break;
            case R.id.cb_auto_price:
                this.autoPriceCheckBox.setChecked(true);
                this.allPriceCheckBox.setChecked(false);
                // Code recorded for the auto-price box.
                this.order.priceType = "0";
        }

    }
}
