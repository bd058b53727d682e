/*
 * Subscribes through the activity's own service reference, with the same branching as the
 * connection and tab tasks. Chart mode 0 sends getTimesDealsDetails; other modes send a day or
 * minute K-line request on page 1 only, after clearing the shared cache.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

final class SubscribeTask implements Runnable {
	final AtyPlaceOrder activity;

	SubscribeTask(AtyPlaceOrder activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			// If no service is bound yet, the task logs the null reference and returns without
			// subscribing.
			if (this.activity.iBackService != null)
				switch (ATradeApp.marketState.getChartMode()) {
				case 0:
					this.activity.iBackService.subscribe("getTimesDealsDetails" + (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()));
					break;
				default:
					if (AtyPlaceOrder.klinePage == 1) {
						AppLogger.AppLog.info(
								AtyPlaceOrder.TAG,
								"1872请求订阅K线数据——品种：" + (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + ",周期类型："
										+ ATradeApp.marketState.getPeriod() + "," + "页码：" + AtyPlaceOrder.klinePage);
						ATradeApp.klineCache.clear();
						// E, F and G select the day request and any other period the minute one.
						// For example, period E on page 1 sends getKLinesDayDetailsDetails
						// followed by the code and ",E,1".
						if (("E".equals(ATradeApp.marketState.getPeriod())) || ("F".equals(ATradeApp.marketState.getPeriod()))
								|| ("G".equals(ATradeApp.marketState.getPeriod()))) {
							this.activity.iBackService.subscribe("getKLinesDayDetailsDetails"
									+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + ","
									+ AtyPlaceOrder.klinePage);
						} else {
							this.activity.iBackService.subscribe("getKLinesMinuteDetailsDetails"
									+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + ","
									+ AtyPlaceOrder.klinePage);
						}
					} else {
						AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "k线不在第一页时，停止刷新=========>" + AtyPlaceOrder.klinePage);
					}
					break;
				}
			else
				AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "1732订阅服务没初始化===" + String.valueOf(this.activity.iBackService));
		} catch (RemoteException remoteException) {
			// A RemoteException is only printed, so the subscription is silently skipped.
			remoteException.printStackTrace();
		}
	}
}
