/*
 * Binds the fragment to the background service. On connect it wraps the binder as
 * BackServiceInterface in marketService and queues the all-wares market subscription on the
 * background executor. On disconnect it clears marketService.
 */
package com.quarilia.mit_atrade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;

/**
 * 后台服务连接类
 */
final class HomeServiceConnection implements ServiceConnection {
    final HomeFragment fragment;

    HomeServiceConnection(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.e("HomeFragment", "后台服务断开");
        // GetAllWaresMarketTask tests this field for null before subscribing, so a subscription
        // after a disconnect is only logged.
        fragment.marketService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("HomeFragment", "后台服务连接建立");
        fragment.marketService = BackServiceInterface.Stub.asInterface(service);
        // Subscription runs on backgroundExecutor because subscribe is a remote call that should
        // not block the main thread.
        HomeFragment.backgroundExecutor.execute(new GetAllWaresMarketTask(this));
    }
}
