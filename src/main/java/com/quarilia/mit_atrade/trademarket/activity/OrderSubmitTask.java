/*
 * Background half of order submission: run on TradeConstants.TaskExecutor, it passes the prepared
 * map to the activity's tradeApi.submitOrder, then posts an OrderSubmitResultTask to the
 * activity's handler so the result is applied there.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import java.util.Map;

/**
 * 下单线程
 */
final class OrderSubmitTask implements Runnable {

    final PlaceOrderClickListener listener;

    final Map params;


    OrderSubmitTask(PlaceOrderClickListener lis,Map params){
        this.listener = lis;
        this.params = params;
    }

    @Override
    public final void run() {
        Map<String, Object> result = listener.order.tradeApi.submitOrder(this.params);
        listener.order.handler.post(new OrderSubmitResultTask(this, result));
    }

}
