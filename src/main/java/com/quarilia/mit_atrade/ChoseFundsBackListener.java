/*
 * Gives a view the same effect as the system back key in AtyChoseFundsMode, including any override
 * of onBackPressed there.
 */
package com.quarilia.mit_atrade;

import android.view.View;

/**
 * The back button runs the activity's normal back handling.
 */
final class ChoseFundsBackListener implements View.OnClickListener {
    final AtyChoseFundsMode activity;

    ChoseFundsBackListener(AtyChoseFundsMode activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
