/*
 * Reads the fragment's listView when it runs, not when it is created, and marks it as refreshing.
 * It must run after listView has been set.
 */
package com.quarilia.mit_atrade.rechange.fragment;

/**
 * Posted to the UI thread at the start of every records request.
 */
final class ShowRefreshingRunnable implements Runnable {
    final WithdrawRecordFragment fragment;

    ShowRefreshingRunnable(WithdrawRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listView.setRefreshing();
    }
}
