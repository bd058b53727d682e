/*
 * A Runnable that subscribes again to all wares' quotes through the fragment's socketService.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.AppLogger;

/**
 * Asks the bound quote service again for every ware's quotes.
 */
final class MarketMessageTask implements Runnable {
    final TradeMarketFragment fragment;

    MarketMessageTask(TradeMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Nothing happens while the service is not bound. A RemoteException is only logged, so the
        // caller sees no failure.
        if (fragment.socketService != null) {
            try {
                fragment.socketService.subscribe("getAllWaresMarket");
            } catch (RemoteException e) {
                AppLogger.error(TradeMarketFragment.TAG, "行情订阅品种异常========>");
            }
        }
    }
}
