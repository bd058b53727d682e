/*
 * Selects the ticket row it was created for. It records that position as the adapter's selection
 * and redraws the list so getView repaints the highlight.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import android.view.View;

final class TicketItemClickListener
        implements View.OnClickListener {

    final TicketListAdapter adapter;
    final int position;

    TicketItemClickListener(TicketListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
