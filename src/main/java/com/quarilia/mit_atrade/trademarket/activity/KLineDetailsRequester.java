package com.quarilia.mit_atrade.trademarket.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

/**
 * Requests K-line details for the current pageIndex without changing it.
 */
final class KLineDetailsRequester implements Runnable {
    final AtyPlaceOrder.KLineRequestTask requester;

    KLineDetailsRequester(AtyPlaceOrder.KLineRequestTask requester) {
        this.requester = requester;
    }

    @Override
    public final void run() {
        try {
            if(this.requester.owner.backService != null) {
                // Period types other than E, F and G use the minute history request.
                if(!"E".equals(ATradeApp.marketState.getPeriod()) && !"F".equals(ATradeApp.marketState.getPeriod()) && !"G".equals(ATradeApp.marketState.getPeriod())) {
                    this.requester.owner.backService.subscribe("getHistoryKLinesMinuteDetailsDetails" + ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.pageIndex);
                } else {
                    // For E, F and G, klineCache is emptied before the day request is sent.
                    ATradeApp.klineCache.clear();

                    this.requester.owner.backService.subscribe("getKLinesDayDetailsDetails" + ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.pageIndex);
                }
            } else {
                AppLogger.error(AtyPlaceOrder.TAG, "iBackService is null .");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
