/*
 * Handles the confirm button of the low-balance dialog by closing the dialog and showing a short
 * toast with the amount owed.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;

final class InsufficientFundsListener implements DialogInterface.OnClickListener {
    final MarginShortageClickListener outer;
    final double amount;

    InsufficientFundsListener(MarginShortageClickListener outer, double amount) {
        this.outer = outer;
        this.amount = amount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The double is first turned into text, e.g. 40.0 becomes "40.0", which NumberUtil.format
        // then formats at 2 places.
        ToastUtil.show(this.outer.list.context, "货款不足，请补足货款" + NumberUtil.format("" + this.amount, 2) + " 元！", Toast.LENGTH_SHORT);
    }
}
