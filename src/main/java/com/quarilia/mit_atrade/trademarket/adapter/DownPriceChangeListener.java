/*
 * Stop-loss variant of UpPriceChangeListener. It reuses that class with the item key "down" and
 * five percent labels.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.widget.RadioButton;

/**
 * Records the checked stop-loss percent (14/28/42/56/70) in the row item as "down".
 */
final class DownPriceChangeListener extends UpPriceChangeListener {

    DownPriceChangeListener(PriceLimitClickListener priceLimitClickListener, RadioButton rb1, RadioButton rb2, RadioButton rb3,
            RadioButton rb4, RadioButton rb5) {
        // The labels are passed in the same order as rb1 to rb5.
        super(priceLimitClickListener, "down", new String[] {"14", "28", "42", "56", "70"}, rb1, rb2, rb3, rb4, rb5);
    }
}
