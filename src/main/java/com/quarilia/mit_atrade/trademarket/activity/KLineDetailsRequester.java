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
                if(!"E".equals(ATradeApp.appConfig.getPeriodType()) && !"F".equals(ATradeApp.appConfig.getPeriodType()) && !"G".equals(ATradeApp.appConfig.getPeriodType())) {
                    this.requester.owner.backService.subscribe("getHistoryKLinesMinuteDetailsDetails" + ATradeApp.userSettings.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.appConfig.getPeriodType() + "," + AtyPlaceOrder.pageIndex);
                } else {
                    // For E, F and G, pagedRecords is emptied before the day request is sent.
                    ATradeApp.pagedRecords.clear();

                    this.requester.owner.backService.subscribe("getKLinesDayDetailsDetails" + ATradeApp.userSettings.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.appConfig.getPeriodType() + "," + AtyPlaceOrder.pageIndex);
                }
            } else {
                AppLogger.error(AtyPlaceOrder.TAG, "iBackService is null .");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
