/*
 * Main-thread step posted once per successful revoke, so two revoked rows show the fixed success
 * message twice.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;

final class UnfilledRevokeSuccessToast implements Runnable {
    private final UnfilledOrderRevokeThread task;

    UnfilledRevokeSuccessToast(final UnfilledOrderRevokeThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ToastUtil.show(task.fragment.context, "申请成功", Toast.LENGTH_SHORT);
    }
}
