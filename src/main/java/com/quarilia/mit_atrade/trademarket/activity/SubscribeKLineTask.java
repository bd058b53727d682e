/*
 * Runs the first market subscription once the background service connects, reading the proxy
 * through the connection's activity. Chart mode 0 sends the getTimesDealsDetails request. Other
 * modes request K-lines only on page 1, after clearing the shared K-line cache. Request keys join
 * the subscribe code mapped from the configured ware id, the period and the page with commas.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;

final class SubscribeKLineTask implements Runnable {
	final BackServiceConnection connection;

	SubscribeKLineTask(BackServiceConnection connection) {
		this.connection = connection;
	}

	public final void run() {
		try {
			// A null proxy means the service is not connected, so the task only logs a warning.
			if (this.connection.owner.iBackService != null)
				switch (ATradeApp.marketState.getChartMode()) {
				case 0:
					this.connection.owner.iBackService
							.subscribe("getTimesDealsDetails" + (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()));
					break;
				default:
					// Later pages are not refreshed; only a warning is logged.
					if (AtyPlaceOrder.klinePage == 1) {
						AppLogger.AppLog.info(
								AtyPlaceOrder.TAG,
								"534请求订阅K线数据——品种："
										+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + ",周期类型："
										+ ATradeApp.marketState.getPeriod() + "," + "页码：" + AtyPlaceOrder.klinePage);
						ATradeApp.klineCache.clear();
						// This is the same split as in the tab task, written negated: any period
						// but E, F or G, including null, gets the minute request.
						if ((!"E".equals(ATradeApp.marketState.getPeriod())) && (!"F".equals(ATradeApp.marketState.getPeriod()))
								&& (!"G".equals(ATradeApp.marketState.getPeriod()))) {
							this.connection.owner.iBackService
									.subscribe("getKLinesMinuteDetailsDetails"
											+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + ","
											+ ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.klinePage);
						} else {
							this.connection.owner.iBackService
									.subscribe("getKLinesDayDetailsDetails"
											+ (String) ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()) + ","
											+ ATradeApp.marketState.getPeriod() + "," + AtyPlaceOrder.klinePage);
						}
					} else {
						AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "k线不在第一页时，停止刷新=========>" + AtyPlaceOrder.klinePage);
					}
					break;
				}
			else
				AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "iBackService is null .");
		} catch (RemoteException remoteException) {
			// A failed remote call is logged and printed, and it is not retried here.
			AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "2、行情订阅品种异常========>");
			remoteException.printStackTrace();
		}
	}
}
