/*
 * Runs through the activity's handler after an order request has returned, so it can touch views.
 * It always hides progress. When result is "000000" with data present, it clears the dialog, shows
 * a toast and opens AtyMyOrder. Otherwise it logs msg and shows replyMessage.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.Intent;

import com.quarilia.mit_atrade.commons.base.AppLogger;

import java.util.Map;

final class SubmitResultTask
    implements Runnable
{

    final SubmitOrderTask task;
    final Map resp;

    @Override
    public final void run()
    {
        task.listener.activity.hideProgress();
        // Both conditions must hold. A "000000" result with null data takes the other branch.
        if("000000".equals(resp.get("result")) && resp.get("data") != null)
        {
            task.listener.activity.dialog = null;
            task.listener.sellDialog.dismiss();
            task.listener.activity.showToast("\u59D4\u6258\u4E0B\u5355\u6210\u529F");
            Intent intent = new Intent();
            intent.setClass(task.listener.activity, AtyMyOrder.class);
            task.listener.activity.startActivity(intent);
        } else
        {
            AppLogger.AppLog.info(AtyPlaceOrder.TAG, "getData: " + (String)resp.get("msg"));
            task.listener.activity.showToast(task.listener.activity.replyMessage(resp));
        }
        // Re-enabled on both branches, so the user can retry after a rejected order.
        task.listener.submitOrder.setEnabled(true);
    }

    SubmitResultTask(SubmitOrderTask submitordertask, Map map)
    {
        task = submitordertask;
        resp = map;
    }
}
