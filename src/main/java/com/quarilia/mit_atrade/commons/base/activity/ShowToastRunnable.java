/*
 * Holds the activity and text captured by AtyBase.showToast(String), which hands it to
 * runOnUiThread, so ToastUtil is reached on the UI thread even when the caller is a worker thread.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;

/**
 * Runnable behind AtyBase.showToast(String). It shows the message briefly.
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
        ToastUtil.show(activity, message, Toast.LENGTH_SHORT);
    }
}
