/*
 * Receives the background service binder for the my-order fragment. On connect, it stores the AIDL
 * interface in socketService and starts a thread that subscribes to market data; on disconnect, it
 * clears socketService.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;

final class MyOrderServiceConnection implements ServiceConnection {
  final FragmentMyOrderList fragment;
  MyOrderServiceConnection(FragmentMyOrderList fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    Log.e(FragmentMyOrderList.TAG, "后台服务断开");
    fragment.socketService = null;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    Log.e(FragmentMyOrderList.TAG, "后台服务连接建立");
    //接口对象，调用服务端的订阅方法
    fragment.socketService = BackServiceInterface.Stub.asInterface(service);
    try {
      // ServiceConnection callbacks run on the main thread, so this sleep holds it for 500 ms
      // before the subscribe thread starts.
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    new Thread(new MyOrderMarketSubscribeTask(this)).start();
  }
}
