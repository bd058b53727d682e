/*
 * Puts the pick-up list into its refreshing state; it is a view call for the main thread and is
 * undone by PickUpOrderLoadingFinisher.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Shows the list's refreshing header while a query runs.
 */
final class PickUpOrderLoadingStarter implements Runnable {
    final FragmentPickUpOrderList fragment;

    PickUpOrderLoadingStarter(FragmentPickUpOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.setRefreshing();
    }
}
