/*
 * Recalculates the order whenever the quantity text changes; only afterTextChanged does any work.
 * A lone "0" is wiped first. An empty field then shows fee and amount as "0", and otherwise
 * calculateOrder runs with the typed quantity and the price at selectedIndex for params' KINDID.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

final class QuantityTextWatcher implements TextWatcher {
    final AtyPlaceOrder order;
    final Map params;
    final EditText quantityEdit;

    QuantityTextWatcher(AtyPlaceOrder order, Map params, EditText quantityEdit) {
        this.order = order;
        this.params = params;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String content = editable.toString();
        int length = editable.toString().length();
        // The price list is looked up on every edit, even when the field is empty and the list
        // goes unused.
        List prices = (List)this.order.kindPrices.get(this.params.get("KINDID"));
        // a lone leading zero is not a valid quantity
        if(length == 1 && content.equals("0")) {
            // Clearing the editable changes the text again, so this watcher is called once more
            // with an empty field.
            editable.clear();
        }

        // Reads the field rather than content, so it sees the text after any clearing above.
        if(TextUtils.isEmpty(this.quantityEdit.getText().toString())) {
            this.order.tvFee.setText("0");
            this.order.amountView.setText("0");
        } else {
            // selectedIndex must be a valid index into prices.
            AtyPlaceOrder.calculateOrder(this.order, ((PriceEntry)prices.get(this.order.selectedIndex)).code, this.quantityEdit.getText().toString());
        }

    }
}
