/*
 * Sends a view's tap to AtyMall.onBackPressed, so that view acts exactly like the system back key.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class AtyMallBackClickListener implements View.OnClickListener {
    final AtyMall mall;

    AtyMallBackClickListener(AtyMall mall) {
        this.mall = mall;
    }

    @Override
    public final void onClick(View v) {
        mall.onBackPressed();
    }
}
