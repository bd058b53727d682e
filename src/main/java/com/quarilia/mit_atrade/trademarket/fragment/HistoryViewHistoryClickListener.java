/*
 * Only target is called on a click. The ButterKnife debounce ignores clicks until the main loop
 * has run after the last one, so one double tap calls onViewHistory once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls HistoryOrderList.onViewHistory().
 */
final class HistoryViewHistoryClickListener extends DebouncingOnClickListener {
    final HistoryOrderList_ViewBinding binding;
    final HistoryOrderList target;

    HistoryViewHistoryClickListener(HistoryOrderList_ViewBinding binding, HistoryOrderList target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onViewHistory();
    }
}
