package com.quarilia.mit_atrade.trademarket.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Records the checked stop-loss percent (14/28/42/56/70) in the row item as "down".
 */
final class DownPriceChangeListener implements RadioGroup.OnCheckedChangeListener {

    private static final String[] PERCENTS = {"14", "28", "42", "56", "70"};

    final PriceLimitClickListener parent;
    final RadioButton[] buttons;

    DownPriceChangeListener(PriceLimitClickListener priceLimitClickListener, RadioButton rb1, RadioButton rb2, RadioButton rb3,
            RadioButton rb4, RadioButton rb5) {
        parent = priceLimitClickListener;
        buttons = new RadioButton[] {rb1, rb2, rb3, rb4, rb5};
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == checkedId) {
                parent.item.put("down", PERCENTS[i]);
            }
        }
    }
}
