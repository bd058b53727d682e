/*
 * Keeps the three price-tier radio buttons (min, mid, max) mutually exclusive. Each check change
 * is mapped to a tier index from 0 to 2. The amount is recomputed from that tier's price entry and
 * nmprice's text, and the index is then stored in activity.selectedIndex for the other listeners.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarilia.mit_atrade.R;

import java.util.List;

final class QuantityRadioListener
    implements RadioGroup.OnCheckedChangeListener
{

    final AtyPlaceOrder activity;
    final RadioButton btmin;
    final RadioButton btmid;
    final RadioButton btmax;
    final List priceEntries;
    final EditText nmprice;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        int tierIndex;
        // priceEntries must hold at least three entries, or choosing the max tier fails in the get
        // call.
        switch(checkedId)
        {
        // An id that is not one of the three buttons falls back to tier 0 without changing any
        // check state.
        default:
            tierIndex = 0;
            break;

        case R.id.rb_min_sell:
            tierIndex = 0;
            btmin.setChecked(true);
            btmid.setChecked(false);
            btmax.setChecked(false);
            break;

        case R.id.rb_mid_sell:
            tierIndex = 1;
            btmin.setChecked(false);
            btmid.setChecked(true);
            btmax.setChecked(false);
            break;

        case R.id.rb_max_sell:
            tierIndex = 2;
            btmin.setChecked(false);
            btmid.setChecked(false);
            btmax.setChecked(true);
            break;
        }
        // Uses the new tier's code directly because selectedIndex is only updated on the next
        // line.
        activity.setAmount(((PriceEntry)priceEntries.get(tierIndex)).code, nmprice.getText().toString());
        activity.selectedIndex = tierIndex;
    }

    QuantityRadioListener(AtyPlaceOrder activity, RadioButton btmin, RadioButton btmid, RadioButton btmax, List priceEntries, EditText nmprice)
    {
        this.activity = activity;
        this.btmin = btmin;
        this.btmid = btmid;
        this.btmax = btmax;
        this.priceEntries = priceEntries;
        this.nmprice = nmprice;
    }
}
