/*
 * Ends the pick-up list's pull-to-refresh state when a query is done; it touches a view, so run it
 * on the main thread.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Hides the list's refreshing header once a query is over.
 */
final class PickUpOrderLoadingFinisher implements Runnable {
    final FragmentPickUpOrderList fragment;

    PickUpOrderLoadingFinisher(FragmentPickUpOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mLvContent.onRefreshComplete();
    }
}
