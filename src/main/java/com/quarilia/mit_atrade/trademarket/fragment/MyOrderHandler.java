/*
 * The no-argument constructor binds it to the Looper of the thread that creates it; every message
 * code other than 100 is ignored.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The adapter's tasks send message 100 after a successful action; the holdings are then reloaded.
 */
final class MyOrderHandler extends Handler {
    final FragmentMyOrderList fragment;

    MyOrderHandler(FragmentMyOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            FragmentMyOrderList.updateData(fragment);
        }
    }
}
