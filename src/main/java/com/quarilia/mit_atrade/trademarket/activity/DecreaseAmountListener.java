package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

/**
 * Minus button for etPrice, clamped at 0. Total uses the new value i rather than rereading
 * the field.
 */
final class DecreaseAmountListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void onClick(View view)
    {
        int i = Integer.valueOf(activity.etPrice.getText().toString()).intValue() - 1;
        if(i < 0)
            i = 0;
        activity.etPrice.setText(String.valueOf(i));
        activity.amountView.setText((new StringBuilder()).append(NumberUtil.toDouble(activity.priceView.getText().toString()).doubleValue() * (double)i).toString());
    }

    DecreaseAmountListener(AtyPlaceOrder placeorder)
    {
        activity = placeorder;
    }
}
