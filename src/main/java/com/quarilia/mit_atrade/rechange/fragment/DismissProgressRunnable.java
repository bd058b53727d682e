/*
 * Closes the recharge fragment's loading dialog on the UI thread once a pay order has opened its
 * payment screen; the isShowing check keeps a repeated dismiss harmless.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class DismissProgressRunnable implements Runnable {
    final PayOrderRunnable task;

    DismissProgressRunnable(PayOrderRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.fragment.loadingDialog != null && task.fragment.loadingDialog.isShowing()) {
            task.fragment.loadingDialog.dismiss();
        }
    }
}
