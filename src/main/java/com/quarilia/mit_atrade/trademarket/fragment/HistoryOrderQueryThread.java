/*
 * Calls the history fragment's getData off the main thread; build a new instance for each query,
 * since a Thread starts only once.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

/**
 * Runs the blocking history query on its own thread.
 */
final class HistoryOrderQueryThread extends Thread {
    final HistoryOrderList fragment;

    HistoryOrderQueryThread(HistoryOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getData();
    }
}
