/*
 * Routes a click on the trade screen's back text into the activity's onBackPressed, so both back
 * paths run the same handling.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.trade;

import android.view.View;

/**
 * The trade screen's back text: same as the back key (to AtyMain).
 */
final class BackClickListener implements View.OnClickListener {
    final XhbpAtyFragmentTransaction activity;

    BackClickListener(XhbpAtyFragmentTransaction activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
