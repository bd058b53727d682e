package com.quarilia.mit_atrade.trademarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

/**
 * Plus button for the order quantity. Recomputes the amount for the currently selected tier.
 */
final class IncrementQuantityListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;
    final Map kindIdEntry;
    final EditText nmprice;

    @Override
    public final void onClick(View view)
    {
        List list = (List)activity.kindPrices.get(kindIdEntry.get("KINDID"));
        int i;
        // Empty text starts at 1, and amount and fee are zeroed before setAmount recomputes them.
        if(TextUtils.isEmpty(nmprice.getText().toString().toString()))
        {
            i = 1;
            activity.amountView.setText("0");
            activity.feeView.setText("0");
        } else
        if((i = Integer.valueOf(nmprice.getText().toString()).intValue() + 1) < 0)
            i = 0;
        nmprice.setText(String.valueOf(i));
        activity.setAmount(((PriceEntry)list.get(activity.selectedIndex)).code, nmprice.getText().toString());
    }

    IncrementQuantityListener(AtyPlaceOrder placeorder, Map map, EditText edittext)
    {
        activity = placeorder;
        kindIdEntry = map;
        nmprice = edittext;
    }
}
