/*
 * Shows a failure toast on the UI thread when the pay order returns no data or a result code other
 * than 000000.
 */
package com.quarilia.mit_atrade.rechange.fragment;

final class ShowRequestErrorRunnable implements Runnable {
    final PayOrderRunnable task;

    ShowRequestErrorRunnable(PayOrderRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.showToast("数据异常请求失败");
    }
}
