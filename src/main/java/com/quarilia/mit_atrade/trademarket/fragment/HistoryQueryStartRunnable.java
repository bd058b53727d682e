/*
 * Puts the history list into its refreshing state; it is a view call for the main thread and is
 * undone by HistoryQueryFinishRunnable.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Shows the list's refreshing header while a query runs.
 */
final class HistoryQueryStartRunnable implements Runnable {
    final HistoryOrderList fragment;

    HistoryQueryStartRunnable(HistoryOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.setRefreshing();
    }
}
