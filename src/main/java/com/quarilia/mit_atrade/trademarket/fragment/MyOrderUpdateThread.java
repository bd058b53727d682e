/*
 * Runs the same static getData as MyOrderLoadThread; each reload needs a new instance, because a
 * Thread starts only once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Reloads the holdings after a row action succeeded, on its own thread.
 */
final class MyOrderUpdateThread extends Thread {
    final FragmentMyOrderList fragment;

    MyOrderUpdateThread(FragmentMyOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentMyOrderList.getData(fragment);
    }
}
