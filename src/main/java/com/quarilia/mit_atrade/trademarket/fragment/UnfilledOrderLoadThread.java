/*
 * Calls the static getData with its fragment off the main thread; each load needs a new instance,
 * because a Thread can be started only once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Runs FragmentUnfilledOrderList.getData on its own thread, since the query blocks.
 */
final class UnfilledOrderLoadThread extends Thread {
    final FragmentUnfilledOrderList fragment;

    UnfilledOrderLoadThread(FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentUnfilledOrderList.getData(fragment);
    }
}
