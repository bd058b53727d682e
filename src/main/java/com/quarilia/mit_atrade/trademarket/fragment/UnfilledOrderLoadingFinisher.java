/*
 * Ends the unfilled-order list's pull-to-refresh state after a query; it is a view call, so it
 * must run on the main thread.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Hides the list's refreshing header once a query is over.
 */
final class UnfilledOrderLoadingFinisher implements Runnable {
    final FragmentUnfilledOrderList fragment;

    UnfilledOrderLoadingFinisher(FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.onRefreshComplete();
    }
}
