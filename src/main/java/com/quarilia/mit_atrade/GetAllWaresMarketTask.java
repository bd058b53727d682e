/*
 * Runnable that sends the "getAllWaresMarket" subscription through the fragment's marketService
 * binder. It logs instead when the service is not bound, and it also logs a RemoteException if the
 * remote call fails.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;
import android.util.Log;

// 通过后台服务订阅全部商品行情
final class GetAllWaresMarketTask implements Runnable {
    final HomeServiceConnection connection;

    GetAllWaresMarketTask(HomeServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        try {
            // marketService is set to null on disconnect, so it is checked on every run.
            if (connection.fragment.marketService != null) {
                connection.fragment.marketService
                        .subscribe("getAllWaresMarket");
            } else {
                Log.i("HomeFragment", "iBackService is null .");
            }
        } catch (RemoteException e) {
            Log.i("HomeFragment", "1行情订阅品种异常========>");
            e.printStackTrace();
        }
    }
}
