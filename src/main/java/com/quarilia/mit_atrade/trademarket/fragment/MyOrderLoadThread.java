/*
 * Calls the static getData with its fragment once per start; create a new instance for each load,
 * because a Thread cannot be restarted.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Runs FragmentMyOrderList.getData on its own thread, since the query blocks.
 */
final class MyOrderLoadThread extends Thread {
    final FragmentMyOrderList fragment;

    MyOrderLoadThread(FragmentMyOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentMyOrderList.getData(fragment);
    }
}
