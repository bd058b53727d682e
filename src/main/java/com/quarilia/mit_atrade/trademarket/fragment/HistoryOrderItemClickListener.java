/*
 * Row click listener installed on the history-order list; unlike the unfilled-order listener, it
 * changes no checked state when a row is tapped.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HistoryOrderItemClickListener implements AdapterView.OnItemClickListener {
    private final HistoryOrderList fragment;

    HistoryOrderItemClickListener(final HistoryOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
        final long id) {
    }
}
