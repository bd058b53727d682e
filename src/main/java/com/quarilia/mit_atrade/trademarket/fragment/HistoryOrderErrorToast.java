/*
 * Main-thread step used when an order query returns a non-success code: it attaches the empty view
 * to the list and toasts the result's msg entry.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.widget.Toast;

import java.util.Map;

final class HistoryOrderErrorToast implements Runnable {
    private final HistoryOrderList fragment;
    private final Map result;

    HistoryOrderErrorToast(final HistoryOrderList fragment, final Map result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        fragment.mLvContent.setEmptyView(fragment.emptyView);
        Toast.makeText(fragment.getContext(), (String) result.get("msg"), Toast.LENGTH_SHORT).show();
    }
}
