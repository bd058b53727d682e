/*
 * Minus button for nmprice. An empty field becomes 0 and zeroes the amount and fee views. A number
 * is lowered by one but never below 1. Each change that is applied is followed by setAmount with
 * the selected tier's code.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

final class DecrementQuantityListener
    implements View.OnClickListener
{

    final AtyPlaceOrder activity;
    final Map kindIdEntry;
    final EditText nmprice;

    @Override
    public final void onClick(View view)
    {
        List list = (List)activity.kindPrices.get(kindIdEntry.get("KINDID"));
        int quantity;
        // Empty case: both displays show "0", then "0" is written back and passed to setAmount.
        if(TextUtils.isEmpty(nmprice.getText().toString()))
        {
            quantity = 0;
            activity.amountView.setText("0");
            activity.tvFee.setText("0");
        } else
        {
            // A result of 0 or less returns before anything is updated, so "1" stays "1".
            // Integer.valueOf throws NumberFormatException on text that is not an integer.
            if((quantity = Integer.valueOf(nmprice.getText().toString()).intValue() - 1) <= 0)
                return;
        }
        nmprice.setText(String.valueOf(quantity));
        activity.setAmount(((PriceEntry)list.get(activity.selectedIndex)).code, nmprice.getText().toString());
    }

    DecrementQuantityListener(AtyPlaceOrder activity, Map kindIdEntry, EditText nmprice)
    {
        this.activity = activity;
        this.kindIdEntry = kindIdEntry;
        this.nmprice = nmprice;
    }
}
