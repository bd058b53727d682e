/*
 * Main-thread step after the revoke loop ends: it re-enables the revoke button and clears every
 * checked mark.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

final class HistoryRevokeFinishRunnable implements Runnable {
    private final HistoryOrderRevokeThread task;

    HistoryRevokeFinishRunnable(final HistoryOrderRevokeThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.mBtnReoke.setEnabled(true);
        task.fragment.adapter.clearChecked();
    }
}
