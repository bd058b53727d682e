/*
 * Plus button for nmprice. An empty field becomes 1, and the amount and fee views are zeroed
 * before setAmount runs. A number is raised by one. Going past Integer.MAX_VALUE wraps negative
 * and is clamped to 0.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

final class IncrementQuantityListener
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
        // In the non-empty branch, Integer.valueOf throws NumberFormatException on text that is
        // not an integer.
        if(TextUtils.isEmpty(nmprice.getText().toString()))
        {
            quantity = 1;
            activity.amountView.setText("0");
            activity.tvFee.setText("0");
        } else
        if((quantity = Integer.valueOf(nmprice.getText().toString()).intValue() + 1) < 0)
            quantity = 0;
        // Written back first, then read again as the quantity for setAmount.
        nmprice.setText(String.valueOf(quantity));
        activity.setAmount(((PriceEntry)list.get(activity.selectedIndex)).code, nmprice.getText().toString());
    }

    IncrementQuantityListener(AtyPlaceOrder activity, Map kindIdEntry, EditText nmprice)
    {
        this.activity = activity;
        this.kindIdEntry = kindIdEntry;
        this.nmprice = nmprice;
    }
}
