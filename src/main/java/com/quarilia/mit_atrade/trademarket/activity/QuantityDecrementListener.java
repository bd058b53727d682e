/*
 * Handles the minus button. It lowers the quantity in quantityEdit by one and recalculates the
 * order with the price entry at selectedIndex, from the list stored under params' KINDID.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

final class QuantityDecrementListener implements View.OnClickListener {
    final AtyPlaceOrder order;
    final Map params;
    final EditText quantityEdit;

    QuantityDecrementListener(AtyPlaceOrder order, Map params, EditText quantityEdit) {
        this.order = order;
        this.params = params;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void onClick(View view) {
        List prices = (List)this.order.kindPrices.get(this.params.get("KINDID"));
        int quantity;
        // An empty field resets fee and amount to "0" and writes "0" into the field.
        if(TextUtils.isEmpty(this.quantityEdit.getText().toString())) {
            quantity = 0;
            this.order.tvFee.setText("0");
            this.order.amountView.setText("0");
        } else {
            // The text must be numeric or Integer.valueOf throws. For example, "1" gives 0, so the
            // method returns and leaves "1" in place, which keeps the quantity at 1 or more.
            quantity = Integer.valueOf(this.quantityEdit.getText().toString()) - 1;
            if(quantity <= 0) {
                return;
            }
        }

        this.quantityEdit.setText(String.valueOf(quantity));
        // The price list must hold an entry at selectedIndex.
        AtyPlaceOrder.calculateOrder(this.order, ((PriceEntry)prices.get(this.order.selectedIndex)).code, this.quantityEdit.getText().toString());

    }
}
