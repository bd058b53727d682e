/*
 * Handles the plus button. It raises the quantity by one, or starts at 1 when the field is empty,
 * then recalculates the order with the price entry at selectedIndex for params' KINDID.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

final class QuantityIncrementListener implements View.OnClickListener {
    final AtyPlaceOrder order;
    final Map params;
    final EditText quantityEdit;

    QuantityIncrementListener(AtyPlaceOrder order, Map params, EditText quantityEdit) {
        this.order = order;
        this.params = params;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void onClick(View view) {
        List prices = (List)this.order.kindPrices.get(this.params.get("KINDID"));
        int quantity;
        if(TextUtils.isEmpty(this.quantityEdit.getText().toString())) {
            quantity = 1;
            // Fee and amount show "0" before calculateOrder recomputes them for a quantity of 1.
            this.order.tvFee.setText("0");
            this.order.amountView.setText("0");
        } else {
            // For example, "4" becomes 5. Adding one to Integer.MAX_VALUE wraps to a negative
            // number, which the check below turns into 0.
            quantity = Integer.valueOf(this.quantityEdit.getText().toString()) + 1;
            if(quantity < 0) {
                quantity = 0;
            }
        }

        this.quantityEdit.setText(String.valueOf(quantity));
        AtyPlaceOrder.calculateOrder(this.order, ((PriceEntry)prices.get(this.order.selectedIndex)).code, this.quantityEdit.getText().toString());

    }
}
