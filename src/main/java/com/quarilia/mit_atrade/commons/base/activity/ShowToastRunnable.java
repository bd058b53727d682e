package com.quarilia.mit_atrade.commons.base.activity;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;

/**
 * Runnable behind AtyBase.showToast(String). A duration of 0 is Toast.LENGTH_SHORT.
 */
final class ShowToastRunnable implements Runnable {
    final AtyBase activity;
    final String message;

    ShowToastRunnable(AtyBase activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.show(activity, message, 0);
    }
}
