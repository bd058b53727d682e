/*
 * Keeps AtyWelcome's pushService in step with the background service binding. On connect it wraps
 * the binder as BackServiceInterface, and on disconnect it logs and sets the field to null. Unlike
 * the home connection, it starts no subscription.
 */
package com.quarilia.mit_atrade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;

/**
 * 后台服务连接类
 */
final class WelcomeServiceConnection implements ServiceConnection {
    final AtyWelcome welcome;

    WelcomeServiceConnection(AtyWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        AppLog.log(AtyWelcome.TAG, "后台服务断开");
        welcome.pushService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        AppLog.log(AtyWelcome.TAG, "后台服务连接建立");
        welcome.pushService = BackServiceInterface.Stub
                .asInterface(service);
    }
}
