/*
 * A Runnable given to TradeConstants.TaskExecutor by KlineScrollListener. It asks the back
 * service, through a subscribe call, for one more page of K-line history. The request string joins
 * the current ware's subscribe code, the period and AtyPlaceOrder.klinePage with commas. Day
 * periods add dayKlineRange. For example, code X, period A and page 2 give the minute prefix
 * followed by "X,A,2".
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

final class HistoryRequestTask
    implements Runnable
{

    final KlineScrollListener listener;

    @Override
    public final void run()
    {
        try
        {
            // Without a bound service no request is sent and historyRequested stays as it was.
            if(listener.activity.iBackService != null)
            {
                // Types E, F and G use the day K-line request, all others the minute K-line request
                if(!"E".equals(ATradeApp.marketState.getPeriod()) && !"F".equals(ATradeApp.marketState.getPeriod()) && !"G".equals(ATradeApp.marketState.getPeriod()))
                    listener.activity.iBackService.subscribe("getHistoryKLinesMinuteDetailsDetails" + ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.klinePage);
                else
                    listener.activity.iBackService.subscribe("getKLinesDayDetailsDetails" + ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.klinePage + "," + listener.activity.dayKlineRange);
                // Set only after subscribe returns. On RemoteException it stays false.
                listener.activity.historyRequested = true;
            } else
            {
                // Only a log line; the page counter already advanced by the listener is not rolled
                // back here.
                AppLogger.AppLog.info(AtyPlaceOrder.TAG, "iBackService is null .");
            }
        }
        catch(RemoteException remoteexception)
        {
            // A failed remote call is only printed.
            remoteexception.printStackTrace();
        }
    }

    HistoryRequestTask(KlineScrollListener klinescrolllistener)
    {
        listener = klinescrolllistener;
    }
}
