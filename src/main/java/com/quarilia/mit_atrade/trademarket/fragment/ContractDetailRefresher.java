/*
 * Replaces the fragment's rows with the new ones and notifies the adapter; it touches views, so it
 * runs on the main thread.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import java.util.List;
import java.util.Map;

/**
 * Redraws the list after new rows arrived; an empty list shows the empty view.
 */
final class ContractDetailRefresher implements Runnable {
    final FragmentContractDetailList fragment;
    final List<Map<String, String>> rows;

    ContractDetailRefresher(FragmentContractDetailList fragment, List<Map<String, String>> rows) {
        this.fragment = fragment;
        this.rows = rows;
    }

    @Override
    public final void run() {
        // The same list object is cleared and refilled, so the adapter that holds it sees the new
        // rows once notifyDataSetChanged runs.
        fragment.data.clear();
        fragment.data.addAll(rows);
        if (fragment.data.isEmpty()) {
            fragment.mLvContent.setEmptyView(fragment.emptyView);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
