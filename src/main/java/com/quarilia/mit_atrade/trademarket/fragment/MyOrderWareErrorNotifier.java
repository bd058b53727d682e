/*
 * Unlike MyOrderErrorNotifier, it leaves the empty view alone and only shows the msg in a short
 * Toast. It needs the main thread, and a msg that is not a String fails the cast.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.widget.Toast;

import java.util.Map;

/**
 * Shows the msg of a failed ware query; the order query still runs.
 */
final class MyOrderWareErrorNotifier implements Runnable {
    final FragmentMyOrderList fragment;
    final Map result;

    MyOrderWareErrorNotifier(FragmentMyOrderList fragment, Map result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.getContext(), (String) result.get("msg"), Toast.LENGTH_SHORT).show();
    }
}
