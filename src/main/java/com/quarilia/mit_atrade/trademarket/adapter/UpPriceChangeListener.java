package com.quarilia.mit_atrade.trademarket.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Records the checked take-profit percent (20/40/60/80/100) in the row item as "up".
 */
final class UpPriceChangeListener implements RadioGroup.OnCheckedChangeListener {

    private static final String[] PERCENTS = {"20", "40", "60", "80", "100"};

    final PriceLimitClickListener parent;
    final RadioButton[] buttons;

    UpPriceChangeListener(PriceLimitClickListener priceLimitClickListener, RadioButton rb1, RadioButton rb2, RadioButton rb3,
            RadioButton rb4, RadioButton rb5) {
        parent = priceLimitClickListener;
        buttons = new RadioButton[] {rb1, rb2, rb3, rb4, rb5};
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == checkedId) {
                parent.item.put("up", PERCENTS[i]);
            }
        }
    }
}
