/*
 * Sends a market-data subscription through the background service after a chart tab change,
 * reaching the proxy through the tab listener's activity. Chart mode 0 sends getTimesDealsDetails.
 * Other modes subscribe to K-lines only while the activity is on page 1, clearing the shared
 * K-line cache first. Every request key starts with the subscribe code mapped from the configured
 * ware id.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

final class KLineSubscribeTask implements Runnable {
	final KLineTabListener owner;

	KLineSubscribeTask(KLineTabListener owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			// A null service means it is not connected yet, so the task only logs and returns.
			if (this.owner.owner.iBackService != null)
				switch (ATradeApp.marketState.getChartMode()) {
				case 0:
					this.owner.owner.iBackService.subscribe("getTimesDealsDetails" + (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()));
					break;
				default:
					// Pages other than 1 are not refreshed; only a warning is logged.
					if (AtyPlaceOrder.klinePage == 1) {
						AppLogger.AppLog.info(
								AtyPlaceOrder.TAG,
								"1425请求订阅K线数据——品种：" + (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + ",周期类型："
										+ ATradeApp.marketState.getPeriod() + "," + "页码：" + AtyPlaceOrder.klinePage);
						ATradeApp.klineCache.clear();
						// Periods E, F and G use the day request, and every other period,
						// including null, uses the minute one. The key joins code, period and page
						// with commas.
						if (("E".equals(ATradeApp.marketState.getPeriod())) || ("F".equals(ATradeApp.marketState.getPeriod()))
								|| ("G".equals(ATradeApp.marketState.getPeriod()))) {
							this.owner.owner.iBackService.subscribe("getKLinesDayDetailsDetails"
									+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + ","
									+ AtyPlaceOrder.klinePage);
						} else {
							this.owner.owner.iBackService.subscribe("getKLinesMinuteDetailsDetails"
									+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + "," + ATradeApp.marketState.getPeriod() + ","
									+ AtyPlaceOrder.klinePage);
						}
					} else {
						AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "k线不在第一页时，停止刷新=========>" + AtyPlaceOrder.klinePage);

					}
					break;
				}
			else
				AppLogger.AppLog.info(AtyPlaceOrder.TAG, "iBackService is null");
		} catch (RemoteException ex) {
			// A failed remote call is printed and the subscription is skipped.
			ex.printStackTrace();
		}
	}
}
