/*
 * Last UI step of a pay order, posted from PayOrderRunnable's finally block: it hides the loading
 * dialog if still shown and re-enables the OK button.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class FinishPayRunnable implements Runnable {
    final PayOrderRunnable task;

    FinishPayRunnable(PayOrderRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.fragment.loadingDialog != null && task.fragment.loadingDialog.isShowing()) {
            task.fragment.loadingDialog.dismiss();
        }
        task.fragment.btnOk.setEnabled(true);
    }
}
