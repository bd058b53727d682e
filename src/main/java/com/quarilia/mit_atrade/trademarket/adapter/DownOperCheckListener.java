/*
 * Makes the two fall-operation check boxes of the price-limit dialog act as a single choice and
 * records it in the parent's item map under DOPER: "A" for cbxia, "B" for cball.
 * SubmitPriceLimitListener sends that value.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.R;

final class DownOperCheckListener implements View.OnClickListener {
    final CheckBox firstBox;
    final CheckBox secondBox;
    final PriceLimitClickListener parent;

    DownOperCheckListener(PriceLimitClickListener priceLimitClickListener, CheckBox cb1, CheckBox cb2) {
        parent = priceLimitClickListener;
        firstBox = cb1;
        secondBox = cb2;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbxia: {
                // The tap has already toggled the tapped box. Checking it again here means that
                // tapping the checked box a second time leaves it checked instead of leaving
                // neither box checked.
                firstBox.setChecked(true);
                secondBox.setChecked(false);
                parent.item.put("DOPER", "A");
                break;
            }

            case R.id.cball: {
                secondBox.setChecked(true);
                firstBox.setChecked(false);
                parent.item.put("DOPER", "B");
            }

            default:
                break;
        }
    }
}
