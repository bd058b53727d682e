/*
 * Both callbacks arrive on the main thread. The fragment's socketService field is the only state
 * this class shares with UnfilledOrderMarketSubscribeTask.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;

/**
 * Keeps the bound quote service in fragment.socketService and subscribes all wares' quotes.
 */
final class UnfilledOrderServiceConnection implements ServiceConnection {
    final FragmentUnfilledOrderList fragment;

    UnfilledOrderServiceConnection(FragmentUnfilledOrderList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        fragment.socketService = BackServiceInterface.Stub.asInterface(service);
        // The field is set before the thread starts, so the task finds the proxy. The remote
        // subscribe runs on a new thread instead of inside this main-thread callback.
        new Thread(new UnfilledOrderMarketSubscribeTask(this)).start();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.e(FragmentUnfilledOrderList.TAG, "后台服务断开");
        // Set to null so that a later subscribe task logs and skips the call instead of using the
        // disconnected binder.
        fragment.socketService = null;
    }
}
