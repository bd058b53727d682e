package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarilia.mit_atrade.R;

import java.util.List;

/**
 * Keeps the three tier radio buttons mutually exclusive and makes the chosen tier the one used for
 * amounts and orders.
 */
final class QuantityRadioListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final AtyPlaceOrder activity;
    final RadioButton btmin;
    final RadioButton btmid;
    final RadioButton btmax;
    final List priceEntries;
    final EditText nmprice;

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Tier index into priceEntries: min is 0, mid is 1, max is 2, and any other id falls back
        // to 0. The list needs three entries for max.
        byte byte0;
        switch(i)
        {
        default:
            byte0 = 0;
            break;

        case R.id.rb_min_sell:
            byte0 = 0;
            btmin.setChecked(true);
            btmid.setChecked(false);
            btmax.setChecked(false);
            break;

        case R.id.rb_mid_sell:
            byte0 = 1;
            btmin.setChecked(false);
            btmid.setChecked(true);
            btmax.setChecked(false);
            break;

        case R.id.rb_max_sell:
            byte0 = 2;
            btmin.setChecked(false);
            btmid.setChecked(false);
            btmax.setChecked(true);
            break;
        }
        // Uses the new tier's code directly because selectedIndex is only updated on the next
        // line.
        activity.setAmount(((PriceEntry)priceEntries.get(byte0)).code, nmprice.getText().toString());
        activity.selectedIndex = byte0;
    }

    QuantityRadioListener(AtyPlaceOrder placeorder, RadioButton radiobutton, RadioButton radiobutton1, RadioButton radiobutton2, List list, EditText edittext)
    {
        activity = placeorder;
        btmin = radiobutton;
        btmid = radiobutton1;
        btmax = radiobutton2;
        priceEntries = list;
        nmprice = edittext;
    }
}
