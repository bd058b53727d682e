/*
 * Confirm button of the ticket picker. It closes the dialog, and if tickets were loaded it sets
 * activity.ticketId to the TICKETID at the adapter's selected position. It then shows that id on
 * the ticketCode label.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.trademarket.adapter.TicketListAdapter;

import java.util.Map;

final class TicketSelectListener
    implements View.OnClickListener
{

    final AtyPlaceOrder activity;
    final Dialog sellDialog;
    final TicketListAdapter ticketAdapter;
    final TextView ticketCode;

    @Override
    public final void onClick(View view)
    {
        sellDialog.dismiss();
        // With an empty list ticketId keeps its previous value, which the label below then shows.
        if(activity.ticketList.size() > 0)
            activity.ticketId = (String)((Map)activity.ticketList.get(ticketAdapter.getSelectedPosition())).get("TICKETID");
        // Updated on every click, with or without a new selection.
        ticketCode.setText("\u7F16\u53F7" + activity.ticketId);
    }

    TicketSelectListener(AtyPlaceOrder activity, Dialog sellDialog, TicketListAdapter ticketAdapter, TextView ticketCode)
    {
        this.activity = activity;
        this.sellDialog = sellDialog;
        this.ticketAdapter = ticketAdapter;
        this.ticketCode = ticketCode;
    }
}
