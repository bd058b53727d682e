/*
 * Puts the holdings list into its refreshing state before a query; it is a view call for the main
 * thread and is undone by MyOrderLoadingFinisher.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Shows the list's refreshing header while a query runs.
 */
final class MyOrderLoadingStarter implements Runnable {
    final FragmentMyOrderList fragment;

    MyOrderLoadingStarter(FragmentMyOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.setRefreshing();
    }
}
