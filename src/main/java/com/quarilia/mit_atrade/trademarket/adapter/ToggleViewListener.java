/*
 * Forwards a click to the adapter's toggleExpandable, passing the view captured when the listener
 * was made rather than the clicked view.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;

final class ToggleViewListener implements View.OnClickListener {
    final int position;
    final View view;
    final AdapterMyOrderList list;

    ToggleViewListener(AdapterMyOrderList list, View view, int position) {
        this.list = list;
        this.view = view;
        this.position = position;
    }

    public final void onClick(View v) {
        list.toggleExpandable(view);
    }
}
