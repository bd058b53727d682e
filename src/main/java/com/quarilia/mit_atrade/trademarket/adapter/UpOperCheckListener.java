/*
 * Makes the two rise-operation boxes of the price-limit dialog act as a single choice and writes
 * UPOPER into the parent's item map: "A" for cbtuiding, "B" for cball0. SubmitPriceLimitListener
 * sends that value.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.R;

final class UpOperCheckListener implements View.OnClickListener {

    final CheckBox firstBox;
    final CheckBox secondBox;
    final PriceLimitClickListener parent;

    UpOperCheckListener(PriceLimitClickListener priceLimitClickListener, CheckBox cb1, CheckBox cb2) {
        parent = priceLimitClickListener;
        firstBox = cb1;
        secondBox = cb2;
    }

    public final void onClick(View v) {

        switch (v.getId()) {
            case R.id.cbtuiding: {
                // The tap has already toggled this box, so checking it again keeps one box checked
                // even when the checked box is tapped a second time.
                firstBox.setChecked(true);
                secondBox.setChecked(false);
                parent.item.put("UPOPER", "A");
                break;
            }

            case R.id.cball0:{
                secondBox.setChecked(true);
                firstBox.setChecked(false);
                parent.item.put("UPOPER", "B");
            }

            default:
                break;
        }
    }
}
