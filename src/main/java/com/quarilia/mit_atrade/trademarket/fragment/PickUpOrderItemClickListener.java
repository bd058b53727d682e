/*
 * Item-click listener for the pick-up list with an empty handler: a tap on the row itself calls
 * nothing on the fragment and changes no state.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row clicks do nothing here; the row buttons carry the actions.
 */
final class PickUpOrderItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentPickUpOrderList fragment;

    PickUpOrderItemClickListener(FragmentPickUpOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
