package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

/**
 * Plus button for etPrice. The clamp at 0 catches wrapping past Integer.MAX_VALUE, and total
 * uses the new value i.
 */
final class IncreaseAmountListener
    implements android.view.View.OnClickListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void onClick(View view)
    {
        int i = Integer.valueOf(activity.etPrice.getText().toString()).intValue() + 1;
        if(i < 0)
            i = 0;
        activity.etPrice.setText(String.valueOf(i));
        activity.amountView.setText((new StringBuilder()).append(NumberUtil.toDouble(activity.priceView.getText().toString()).doubleValue() * (double)i).toString());
    }

    IncreaseAmountListener(AtyPlaceOrder placeorder)
    {
        activity = placeorder;
    }
}
