/*
 * Listens to the sell-tier radio group. It maps rb_min_sell, rb_mid_sell and rb_max_sell to
 * indexes 0, 1 and 2 and sets all three buttons explicitly. It saves the index on the order and
 * calls AtyPlaceOrder.calculateOrder with that entry's code and the current quantity text. For
 * example, checking rb_mid_sell with "100" typed recalculates with prices.get(1).code and "100".
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarilia.mit_atrade.R;

import java.util.List;

/**
 * Maps the checked radio id to a price index, forces the three check states, and recalculates with
 * that price code.
 */
final class TierRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AtyPlaceOrder order;
    final RadioButton minSellRadio;
    final RadioButton midSellRadio;
    final RadioButton maxSellRadio;
    /**
     * Raw list whose elements are cast to PriceEntry when read. Any other element type throws
     * ClassCastException.
     */
    final List prices;
    /**
     * Read as raw text on every change, whether or not anything has been typed.
     */
    final EditText quantityEdit;

    TierRadioListener(AtyPlaceOrder order, RadioButton minSellRadio, RadioButton midSellRadio, RadioButton maxSellRadio, List prices, EditText quantityEdit) {
        this.order = order;
        this.minSellRadio = minSellRadio;
        this.midSellRadio = midSellRadio;
        this.maxSellRadio = maxSellRadio;
        this.prices = prices;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown checkedId matches no case, so the index stays 0 and the first price code is
        // used.
        int selectedIndex = 0;
        switch(checkedId) {
            case R.id.rb_min_sell:
                this.minSellRadio.setChecked(true);
                this.midSellRadio.setChecked(false);
                this.maxSellRadio.setChecked(false);
                selectedIndex = 0;
                break;
            case R.id.rb_mid_sell:
                this.minSellRadio.setChecked(false);
                this.midSellRadio.setChecked(true);
                this.maxSellRadio.setChecked(false);
                selectedIndex = 1;
                break;
            case R.id.rb_max_sell:
                this.minSellRadio.setChecked(false);
                this.midSellRadio.setChecked(false);
                this.maxSellRadio.setChecked(true);
                selectedIndex = 2;
        }

        // Stored so that quantity edits and the plus and minus buttons reuse this price.
        this.order.selectedIndex = selectedIndex;
        // prices needs at least selectedIndex + 1 entries; choosing the third radio with only two
        // prices throws.
        AtyPlaceOrder.calculateOrder(this.order, ((PriceEntry)this.prices.get(selectedIndex)).code, this.quantityEdit.getText().toString());
    }
}
