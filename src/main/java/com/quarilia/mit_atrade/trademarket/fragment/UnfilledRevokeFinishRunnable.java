/*
 * Main-thread step after the revoke loop ends: it re-enables the revoke button and clears every
 * checked mark.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

final class UnfilledRevokeFinishRunnable implements Runnable {
    private final UnfilledOrderRevokeThread task;

    UnfilledRevokeFinishRunnable(final UnfilledOrderRevokeThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.mBtnReoke.setEnabled(true);
        task.fragment.adapter.clearChecked();
    }
}
