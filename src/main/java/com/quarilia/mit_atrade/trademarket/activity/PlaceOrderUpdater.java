package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.List;
import java.util.Map;

/**
 * Shows one price radio per entry of prices, at most three, then applies the order's priceIndex
 * and recalculates.
 */
final class PlaceOrderUpdater implements Runnable {
    final AtyPlaceOrder order;
    final List prices;
    final RadioButton minSellRadio;
    final Map params;
    final RadioButton midSellRadio;
    final RadioButton maxSellRadio;
    final EditText quantityEdit;

    PlaceOrderUpdater(AtyPlaceOrder order, List prices, RadioButton minSellRadio, Map params, RadioButton midSellRadio, RadioButton maxSellRadio, EditText quantityEdit) {
        this.order = order;
        this.prices = prices;
        this.minSellRadio = minSellRadio;
        this.params = params;
        this.midSellRadio = midSellRadio;
        this.maxSellRadio = maxSellRadio;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void run() {
        // Only entries 0 to 2 get a radio. A radio with no matching entry keeps its current
        // visibility, so with two prices maxSellRadio is not shown here.
        for(int index = 0; index < this.prices.size(); ++index) {
            if(index == 0) {
                this.minSellRadio.setVisibility(View.VISIBLE);
                // The label is the formatted price followed by the "UNITNA" parameter text.
                this.minSellRadio.setText(NumberUtil.formatPrice(((PriceEntry)this.prices.get(0)).price) + (String)this.params.get("UNITNA"));
            }

            if(index == 1) {
                this.midSellRadio.setVisibility(View.VISIBLE);
                this.midSellRadio.setText(NumberUtil.formatPrice(((PriceEntry)this.prices.get(1)).price) + (String)this.params.get("UNITNA"));
            }

            if(index == 2) {
                this.maxSellRadio.setVisibility(View.VISIBLE);
                this.maxSellRadio.setText(NumberUtil.formatPrice(((PriceEntry)this.prices.get(2)).price) + (String)this.params.get("UNITNA"));
            }
        }

        // A priceIndex outside 0 to 2 leaves every check state unchanged.
        switch(this.order.priceIndex) {
            case 0:
                this.minSellRadio.setChecked(true);
                this.midSellRadio.setChecked(false);
                this.maxSellRadio.setChecked(false);
                break;
            case 1:
                this.minSellRadio.setChecked(false);
                this.midSellRadio.setChecked(true);
                this.maxSellRadio.setChecked(false);
                break;
            case 2:
                this.minSellRadio.setChecked(false);
                this.midSellRadio.setChecked(false);
                this.maxSellRadio.setChecked(true);
        }

        // Synced first so that later quantity edits use the same price code.
        this.order.selectedPriceIndex = this.order.priceIndex;
        // prices must hold an entry at priceIndex, or get throws.
        AtyPlaceOrder.calculateOrder(this.order, ((PriceEntry)this.prices.get(this.order.priceIndex)).code, this.quantityEdit.getText().toString());
    }
}
