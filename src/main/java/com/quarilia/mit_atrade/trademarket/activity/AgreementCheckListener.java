/*
 * Ties the accept button of an AtyAgreement screen to a check box, so the button is enabled only
 * while the box is checked and shows a different background colour resource in each state.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.CompoundButton;

import com.quarilia.mit_atrade.R;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AtyAgreement agreement;
    AgreementCheckListener(AtyAgreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked) {
            agreement.mBtnAccept.setEnabled(true);
            agreement.mBtnAccept.setBackgroundResource(R.color.bg_color_eba225);
        } else {
            agreement.mBtnAccept.setEnabled(false);
            agreement.mBtnAccept.setBackgroundResource(R.color.bg_color_b4b4b4);
        }
    }
}
