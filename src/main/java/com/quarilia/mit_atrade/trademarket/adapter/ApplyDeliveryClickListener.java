/*
 * Handles a dialog button by dismissing the dialog, then opening AtyApplyForDelivery with the
 * outer listener's row, read from its list at its position, as the "item" extra; the button index
 * is ignored.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.quarilia.mit_atrade.trademarket.activity.AtyApplyForDelivery;

import java.io.Serializable;

final class ApplyDeliveryClickListener implements DialogInterface.OnClickListener {
    final MarginShortageClickListener outer;
    ApplyDeliveryClickListener(MarginShortageClickListener outer) {
        this.outer = outer;
    }
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(outer.list.context, AtyApplyForDelivery.class);
        // The row object must be Serializable, or this cast throws before the activity starts.
        intent.putExtra("item", (Serializable)(outer.list.getItem(outer.position)));
        outer.list.context.startActivity(intent);
    }
}
