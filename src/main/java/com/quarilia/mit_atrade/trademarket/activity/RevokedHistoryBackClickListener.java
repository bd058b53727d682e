/*
 * Butter Knife click handler that closes AtyRevokedHistory through onBackPressed.
 * DebouncingOnClickListener drops a click that quickly follows another. The stored binding is not
 * used in doClick.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RevokedHistoryBackClickListener extends DebouncingOnClickListener {
    final AtyRevokedHistory_ViewBinding binding;
    final AtyRevokedHistory history;

    RevokedHistoryBackClickListener(AtyRevokedHistory_ViewBinding binding, AtyRevokedHistory history) {
        this.binding = binding;
        this.history = history;
    }

    @Override
    public final void doClick(View view) {
        this.history.onBackPressed();
    }
}
