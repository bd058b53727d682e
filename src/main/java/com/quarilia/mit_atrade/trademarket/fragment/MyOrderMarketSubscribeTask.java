/*
 * Subscribes the my-order fragment's bound service to all-wares market data on its own thread,
 * since the call crosses a binder. A null socketService is only logged, and a RemoteException is
 * logged and not rethrown.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.os.RemoteException;
import android.util.Log;

final class MyOrderMarketSubscribeTask implements Runnable {
  final MyOrderServiceConnection connection;

  MyOrderMarketSubscribeTask(MyOrderServiceConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void run() {
    try {
      //去订阅服务订阅行情
      if (connection.fragment.socketService != null)
        connection.fragment.socketService.subscribe("getAllWaresMarket");
      else Log.i(FragmentMyOrderList.TAG, "iBackService is null .");
    } catch (RemoteException e) {
      Log.i(FragmentMyOrderList.TAG, "2、行情订阅品种异常========>");
      e.printStackTrace();
    }
  }
}
