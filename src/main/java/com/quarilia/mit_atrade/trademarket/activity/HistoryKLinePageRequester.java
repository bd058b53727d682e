package com.quarilia.mit_atrade.trademarket.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

/**
 * Advances the shared pageIndex and asks the back service for the next page of history K-lines.
 */
final class HistoryKLinePageRequester implements Runnable {
    final AtyPlaceOrder.KLineRequestTask requester;

    HistoryKLinePageRequester(AtyPlaceOrder.KLineRequestTask requester) {
        this.requester = requester;
    }

    @Override
    public final void run() {
        try {
            if(this.requester.owner.backService != null) {
                // Incremented before any checks. The increment is undone only on the E/F/G branch;
                // it stays when the filter is missing or the limit is exceeded.
                ++AtyPlaceOrder.pageIndex;
                if(ATradeApp.quoteFilters.containsKey(ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()))) {
                    // The limit is the filter value for the current ware plus 2. For example, a
                    // filter of "5" allows pages up to 7. Non-numeric text throws
                    // NumberFormatException, which this catch does not handle.
                    float maxPage = Float.valueOf(ATradeApp.quoteFilters.get(ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()))) + 2.0F;
                    if(AtyPlaceOrder.pageIndex <= maxPage) {
                        // Period types E, F and G are not paged here.
                        if(!"E".equals(ATradeApp.marketState.getPeriod()) && !"F".equals(ATradeApp.marketState.getPeriod()) && !"G".equals(ATradeApp.marketState.getPeriod())) {
                            // Request text is the command name, then the ware setting, period type
                            // and page, separated by commas.
                            this.requester.owner.backService.subscribe("getHistoryKLinesMinuteDetailsDetails" + ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.pageIndex);
                        } else {
                            --AtyPlaceOrder.pageIndex;
                        }
                    } else {
                        AppLogger.debug(AtyPlaceOrder.TAG, "当前请求页码" + AtyPlaceOrder.pageIndex + "超出品种交易日索引" + maxPage);
                    }

                }
            } else {
                AppLogger.error(AtyPlaceOrder.TAG, "iBackService is null .");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
