/*
 * Binds the order screen to the background market service. On connect it stores the service proxy
 * on the activity, redraws the chart and queues a subscription; on disconnect it clears the proxy.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.trademarket.TradeConstants;

final class BackServiceConnection implements ServiceConnection {
    final AtyPlaceOrder owner;

    BackServiceConnection(AtyPlaceOrder owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        AppLogger.AppLog.info(AtyPlaceOrder.TAG, "后台服务断开");
        // The subscription tasks check this field for null and only log while it is cleared.
        this.owner.iBackService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
            IBinder binder) {
        AppLogger.AppLog.info(AtyPlaceOrder.TAG, "后台服务连接建立");
        // The binder is wrapped as the AIDL interface before the refresh and before the queued
        // task calls through it.
        this.owner.iBackService = BackServiceInterface.Stub.asInterface(binder);
        this.owner.refreshKline();
        TradeConstants.TaskExecutor.execute(new SubscribeKLineTask(this));
    }
}
