/*
 * Calls the static getData with its fragment off the main thread; build a new instance for each
 * load, since a Thread starts only once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Runs FragmentPickUpOrderList.getData on its own thread, since the query blocks.
 */
final class PickUpOrderLoadThread extends Thread {
    final FragmentPickUpOrderList fragment;

    PickUpOrderLoadThread(FragmentPickUpOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentPickUpOrderList.getData(fragment);
    }
}
