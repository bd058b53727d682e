/*
 * Passes every message to activity.handleUiMessage, on the thread of the Looper this Handler was
 * bound to when it was built.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{

    final AtyPlaceOrder activity;

    @Override
    public final void handleMessage(Message message)
    {
        activity.handleUiMessage(message);
    }

    MessageHandler(AtyPlaceOrder activity)
    {
        this.activity = activity;
    }
}
