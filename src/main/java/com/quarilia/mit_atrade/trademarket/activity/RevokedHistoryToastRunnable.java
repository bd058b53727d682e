/*
 * Reports a failed load by setting the list's empty view and toasting params' "msg". A duration of
 * 0 equals Toast.LENGTH_SHORT.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.Toast;

import java.util.Map;

final class RevokedHistoryToastRunnable implements Runnable {
    final AtyRevokedHistory history;
    final Map params;

    RevokedHistoryToastRunnable(AtyRevokedHistory history, Map params) {
        this.history = history;
        this.params = params;
    }

    @Override
    public final void run() {
        this.history.mLvContent.setEmptyView(this.history.emptyView);
        Toast.makeText(history, (String)this.params.get("msg"), 0).show();
    }
}
