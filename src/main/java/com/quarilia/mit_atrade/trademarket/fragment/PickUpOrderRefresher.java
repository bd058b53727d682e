/*
 * Replaces the pick-up rows and notifies the adapter; it touches views, so it runs on the main
 * thread.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import java.util.List;
import java.util.Map;

/**
 * Redraws the list after new rows arrived; an empty list shows the empty view.
 */
final class PickUpOrderRefresher implements Runnable {
    final FragmentPickUpOrderList fragment;
    final List<Map<String, String>> rows;

    PickUpOrderRefresher(FragmentPickUpOrderList fragment, List<Map<String, String>> rows) {
        this.fragment = fragment;
        this.rows = rows;
    }

    @Override
    public final void run() {
        // The list object itself stays and only its contents change, so the adapter holding it
        // sees the new rows once notified.
        fragment.data.clear();
        fragment.data.addAll(rows);
        if (fragment.data.isEmpty()) {
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
