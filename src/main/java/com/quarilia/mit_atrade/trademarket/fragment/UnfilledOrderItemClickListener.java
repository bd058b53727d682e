/*
 * Listener installed on the unfilled-order list that maps a tapped list position to an adapter
 * row.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Clicking a row checks or unchecks it for the revoke button.
 */
final class UnfilledOrderItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentUnfilledOrderList fragment;

    UnfilledOrderItemClickListener(final FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
        final long id) {
        // List positions are shifted down by one before toggling: position 3 toggles adapter row
        // 2, and position 0 would pass -1.
        fragment.adapter.toggleChecked(position - 1);
    }
}
