/*
 * Dispatches agreement-screen clicks by view id: only the accept button calls accept(), and every
 * other view it is attached to, the back button here, goes through onBackPressed.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.R;

/**
 * Back leaves the agreement unanswered; the accept button accepts it.
 */
final class AgreementClickListener implements View.OnClickListener {
    final AtyAgreement agreement;

    AgreementClickListener(AtyAgreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_accept) {
            agreement.accept();
        } else {
            agreement.onBackPressed();
        }
    }
}
