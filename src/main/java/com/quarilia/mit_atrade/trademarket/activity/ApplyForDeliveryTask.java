/*
 * Runs the delivery application on a background thread, then on the main thread re-enables the
 * apply button and either toasts success and closes the screen or toasts the reply's message.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.Map;

/**
 * Sends the delivery application; on success the screen closes, otherwise the server msg is shown.
 */
final class ApplyForDeliveryTask extends AsyncTask<Map<String, Object>, Void, Map<String, Object>> {
    final AtyApplyForDelivery activity;

    ApplyForDeliveryTask(AtyApplyForDelivery activity) {
        this.activity = activity;
    }

    @Override
    protected final Map<String, Object> doInBackground(Map<String, Object>... params) {
        // Only params[0] is sent; apply() always passes exactly one map.
        return TradeApi.submitApply(params[0]);
    }

    @Override
    protected final void onPostExecute(Map<String, Object> result) {
        activity.mBtnApply.setEnabled(true);
        // An empty reply has no result entry, so it falls to the message branch.
        if ("000000".equals(result.get("result"))) {
            activity.showToast("申请成功");
            activity.finish();
        } else {
            activity.showToast(activity.replyMessage(result));
        }
    }
}
