/*
 * Receives the background service binder for the history fragment. On connect, it stores the AIDL
 * interface in the fragment and starts a thread that subscribes to market data; on disconnect, it
 * clears that field.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;

final class HistoryOrderServiceConnection implements ServiceConnection {
  final HistoryOrderList fragment;
  HistoryOrderServiceConnection(HistoryOrderList fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    Log.e(HistoryOrderList.TAG, "后台服务断开");
    fragment.backService = null;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    Log.e(HistoryOrderList.TAG, "后台服务连接建立");
    //接口对象，调用服务端的订阅方法
    fragment.backService = BackServiceInterface.Stub.asInterface(service);
    try {
      // ServiceConnection callbacks run on the main thread, so this sleep holds it for 500 ms
      // before the subscribe thread starts.
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    new Thread(new MarketSubscribeTask(this)).start();
  }
}
