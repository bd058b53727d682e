/*
 * Main-thread step after a failed revoke: it toasts the server's msg and starts another list
 * reload.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;

import java.util.Map;

final class HistoryRevokeFailureToast implements Runnable {
    private final HistoryOrderRevokeThread task;
    private final Map result;

    HistoryRevokeFailureToast(final HistoryOrderRevokeThread task, final Map result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        ToastUtil.show(task.fragment.context, (String) result.get("msg"), Toast.LENGTH_SHORT);
        // Runs once per failed row, so three failed rows start three reloads on top of the revoke
        // thread's final one.
        task.fragment.loadData();
    }
}
