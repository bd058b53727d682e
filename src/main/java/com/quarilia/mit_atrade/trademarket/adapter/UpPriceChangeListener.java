/*
 * Maps the checked radio button to a percent string and writes it into the owning click listener's
 * item map under the key. Button i pairs with percent i, so the five-button constructor stores
 * "20" for rb1 through "100" for rb5 under "up".
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Records the checked take-profit percent (20/40/60/80/100) in the row item as "up"; DownPriceChangeListener
 * does the same for the stop-loss.
 */
class UpPriceChangeListener implements RadioGroup.OnCheckedChangeListener {

    final PriceLimitClickListener parent;
    final RadioButton[] buttons;
    private final String key;
    private final String[] percents;

    UpPriceChangeListener(PriceLimitClickListener priceLimitClickListener, RadioButton rb1, RadioButton rb2, RadioButton rb3,
            RadioButton rb4, RadioButton rb5) {
        this(priceLimitClickListener, "up", new String[] {"20", "40", "60", "80", "100"}, rb1, rb2, rb3, rb4, rb5);
    }

    UpPriceChangeListener(PriceLimitClickListener priceLimitClickListener, String key, String[] percents, RadioButton... buttons) {
        parent = priceLimitClickListener;
        this.key = key;
        this.percents = percents;
        this.buttons = buttons;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == checkedId) {
                // percents must hold at least as many entries as buttons; a checkedId that matches
                // no button leaves the item unchanged.
                parent.item.put(key, percents[i]);
            }
        }
    }
}
