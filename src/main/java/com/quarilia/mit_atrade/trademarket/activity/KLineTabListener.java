/*
 * Handles a period tab selection. It shows the chart, stores the chosen period code and tab index
 * in the shared market state, redraws, then queues a subscription on the task executor.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;
import com.quarilia.mit_atrade.trademarket.TradeConstants;

final class KLineTabListener implements WidgetSlidingTab.OnTabSelectedListener {
	final AtyPlaceOrder owner;

	KLineTabListener(AtyPlaceOrder owner) {
		this.owner = owner;
	}

	/**
	 * K线切换折线线图周期类型类型
	 */
	@Override
	public final void onTabSelected(int position) {
		this.owner.mChartView.setVisibility(View.VISIBLE);
		this.owner.chartHintView.setVisibility(View.GONE);
		// The position indexes PERIOD_CODES, so it must lie within that array. The cache is
		// cleared only when the period actually changes, so cached bars survive choosing the same
		// tab again.
		if ((ATradeApp.marketState.getPeriod() == null) || !TradeConstants.PERIOD_CODES[position].equals(ATradeApp.marketState.getPeriod())) {
			ATradeApp.klineCache.clear();
			ATradeApp.marketState.setPeriod(TradeConstants.PERIOD_CODES[position]);
		} else {
			ATradeApp.marketState.setPeriod(TradeConstants.PERIOD_CODES[position]);
		}
		AppLogger.AppLog.info(AtyPlaceOrder.TAG, TradeConstants.PERIOD_CODES[position] + "切换当前分时K线选项卡至：" + ATradeApp.marketState.getPeriod());
		// Reset to 0 before refreshKline so the redraw starts from index 0.
		this.owner.chartStartIndex = 0;
		ATradeApp.marketState.setTabIndex(position);
		this.owner.refreshKline();
		// The subscription runs off the UI thread after the refresh and reads the period just
		// stored.
		TradeConstants.TaskExecutor.execute(new KLineSubscribeTask(this));
	}
}
