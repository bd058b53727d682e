package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

/**
 * Minus button for quantityEdit, clamped at 0. The amount uses the new value i rather than
 * rereading the field.
 */
final class DecreaseAmountListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void onClick(View view)
    {
        // An emptied field counts as 0.
        int i = NumberUtil.toInt(activity.quantityEdit.getText().toString()) - 1;
        if(i < 0)
            i = 0;
        activity.quantityEdit.setText(String.valueOf(i));
        activity.setAmount(activity.currentWareId, String.valueOf(i));
    }

    DecreaseAmountListener(AtyPlaceOrder placeorder)
    {
        activity = placeorder;
    }
}
