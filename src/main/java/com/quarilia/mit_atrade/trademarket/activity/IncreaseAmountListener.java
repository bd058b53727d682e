package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

/**
 * Plus button for quantityEdit. The clamp at 0 catches wrapping past Integer.MAX_VALUE, and the amount
 * uses the new quantity.
 */
final class IncreaseAmountListener
    implements View.OnClickListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void onClick(View view)
    {
        // An emptied field counts as 0.
        int quantity = NumberUtil.toInt(activity.quantityEdit.getText().toString()) + 1;
        if(quantity < 0)
            quantity = 0;
        activity.quantityEdit.setText(String.valueOf(quantity));
        activity.setAmount(activity.currentWareId, String.valueOf(quantity));
    }

    IncreaseAmountListener(AtyPlaceOrder activity)
    {
        this.activity = activity;
    }
}
