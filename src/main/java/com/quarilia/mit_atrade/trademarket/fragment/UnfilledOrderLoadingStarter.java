/*
 * Puts the unfilled-order list into its refreshing state; it is a view call for the main thread
 * and is undone by UnfilledOrderLoadingFinisher.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Shows the list's refreshing header while a query runs.
 */
final class UnfilledOrderLoadingStarter implements Runnable {
    final FragmentUnfilledOrderList fragment;

    UnfilledOrderLoadingStarter(FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.setRefreshing();
    }
}
