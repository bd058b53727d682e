/*
 * Applies an order-submission result on the thread of the activity's handler. It first hides the
 * progress indicator. On success it closes the dialog and opens AtyMyOrder; otherwise it shows the
 * reply message. Finally it re-enables the submit button that PlaceOrderClickListener disabled.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.Intent;
import android.util.Log;

import java.util.Map;

/**
 * 下单结果
 */
final class OrderSubmitResultTask implements Runnable {

    final OrderSubmitTask task;
    final Map result;


    OrderSubmitResultTask(OrderSubmitTask task,Map result){
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        // 关闭提示框
        task.listener.order.hideProgress();
        // Success needs both the result code "000000" and a non-null data entry; any other code,
        // or missing data, takes the failure branch.
        if ("000000".equals(result.get("result"))
                && result.get("data") != null) {
            task.listener.order.dialog = null;
            task.listener.dialog.dismiss();
            task.listener.order.showToast("委托下单成功");
            Intent intent = new Intent();
            intent.setClass(task.listener.order, AtyMyOrder.class);
            task.listener.order.startActivity(intent);
        } else {
            Log.e(AtyPlaceOrder.TAG,
                    "getData: " + (String) result.get("msg"));
            task.listener.order.showToast(task.listener.order.replyMessage(result));
        }
        task.listener.submitButton.setEnabled(true);
    }

}
