/*
 * Closes the mall screen: a plain click handler that calls finish on the AtyMall it was built
 * with.
 */
package com.quarilia.mit_atrade;

import android.view.View;

final class MallCloseClickListener implements View.OnClickListener {
    final AtyMall mall;

    MallCloseClickListener(AtyMall mall) {
        this.mall = mall;
    }

    @Override
    public final void onClick(View v) {
        this.mall.finish();
    }
}
