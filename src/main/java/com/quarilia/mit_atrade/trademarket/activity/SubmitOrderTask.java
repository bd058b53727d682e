package com.quarilia.mit_atrade.trademarket.activity;

import com.quarilia.mit_atrade.trademarket.TradeApi;

import java.util.Map;

/**
 * Calls placeOrder off the UI thread and posts the response back through uiHandler, where views
 * may be touched.
 */
final class SubmitOrderTask
    implements Runnable
{

    final SubmitOrderListener listener;
    final Map form;

    @Override
    public final void run()
    {
        TradeApi tradeapi = listener.activity.tradeApi;
        Map map = TradeApi.submitOrder(form);
        listener.activity.uiHandler.post(new SubmitResultTask(this, map));
    }

    SubmitOrderTask(SubmitOrderListener submitorderlistener, Map map)
    {
        listener = submitorderlistener;
        form = map;
    }
}
