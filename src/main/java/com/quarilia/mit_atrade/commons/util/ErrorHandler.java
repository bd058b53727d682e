/*
 * Turns a failed reply map into a message and a numeric code. The message is optionally toasted on
 * the UI thread, and both go to the callback on the calling thread.
 */
package com.quarilia.mit_atrade.commons.util;

import android.app.Activity;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;

import java.util.Map;

/**
 * Handles a failed server reply: shows its "msg" and hands its numeric "result" code to the callback.
 */
public class ErrorHandler {

    public interface ErrorCallback {
        void handle(int id, String msg);
    }

    /** Code of a reply whose "result" is missing or not a number. */
    private static final int UNKNOWN_ERROR = -1;

    public void handle(ErrorCallback callback, final Activity activity, Map<String, ?> response, boolean showToast) {
        Object result = response == null ? null : response.get("result");
        Object text = response == null ? null : response.get("msg");
        // With no reply, or no msg entry, the fixed default text is used.
        final String msg = text == null ? "请求失败" : text.toString();
        int id = UNKNOWN_ERROR;
        try {
            // String.valueOf maps a missing result to "null", which fails to parse and keeps -1; "
            // 1001 " gives 1001 after trimming.
            id = Integer.parseInt(String.valueOf(result).trim());
        } catch (NumberFormatException e) {
            // a code such as "MT1100" keeps UNKNOWN_ERROR
        }
        if (showToast && activity != null) {
            // Posted through runOnUiThread, so handle can be called from a worker thread; the
            // callback below may run before the toast appears.
            activity.runOnUiThread(new ShowMessageRunnable(activity, msg));
        }
        if (callback != null) {
            callback.handle(id, msg);
        }
    }

    private static final class ShowMessageRunnable implements Runnable {
        private final Activity activity;
        private final String msg;

        ShowMessageRunnable(Activity activity, String msg) {
            this.activity = activity;
            this.msg = msg;
        }

        @Override
        public void run() {
            ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
        }
    }
}
