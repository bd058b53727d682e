/*
 * UnfilledOrderServiceConnection starts this on its own thread once the service is bound, so the
 * remote subscribe call stays off the main thread.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.os.RemoteException;
import android.util.Log;

/**
 * Subscribes the bound service to the quotes of all wares.
 */
final class UnfilledOrderMarketSubscribeTask implements Runnable {
    final UnfilledOrderServiceConnection connection;

    UnfilledOrderMarketSubscribeTask(UnfilledOrderServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        try {
            // onServiceDisconnected sets the field to null, so a missing service is only logged. A
            // RemoteException from the call is logged as well and never rethrown.
            if (connection.fragment.socketService != null) {
                connection.fragment.socketService.subscribe("getAllWaresMarket");
            } else {
                Log.i(FragmentUnfilledOrderList.TAG, "iBackService is null .");
            }
        } catch (RemoteException e) {
            Log.i(FragmentUnfilledOrderList.TAG, "行情订阅品种异常", e);
        }
    }
}
