/*
 * Ends the pull-to-refresh animation on the UI thread. It is posted from LoadRecordsRunnable's
 * finally block after each load attempt.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class ResetFooterRunnable implements Runnable {
    final WithdrawRecordFragment fragment;

    ResetFooterRunnable(WithdrawRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.listView.onRefreshComplete();
    }
}
