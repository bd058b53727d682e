package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

/**
 * Plus button for quantityEdit. The clamp at 0 catches wrapping past Integer.MAX_VALUE, and the amount
 * uses the new value i.
 */
final class IncreaseAmountListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void onClick(View view)
    {
        // An emptied field counts as 0.
        int i = NumberUtil.toInt(activity.quantityEdit.getText().toString()) + 1;
        if(i < 0)
            i = 0;
        activity.quantityEdit.setText(String.valueOf(i));
        activity.setAmount(activity.currentWareId, String.valueOf(i));
    }

    IncreaseAmountListener(AtyPlaceOrder placeorder)
    {
        activity = placeorder;
    }
}
