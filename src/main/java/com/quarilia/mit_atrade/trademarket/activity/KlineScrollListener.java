/*
 * Handles pan events on the K-line chart. It works out which data indices are visible and
 * throttles repeated gestures to one per second. It asks for an older page when the view reaches
 * the left end, and for the newest data when it reaches the right end on a later page. State is
 * shared through static fields on AtyPlaceOrder (klinePage, loadingOlder, oldFirst, oldLast) and
 * instance fields (historyRequested, lastOperationTime, miCount). HistoryRequestTask then sets
 * historyRequested once its request has been sent.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.SystemClock;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.third.achartengine.ChartConstants;
import com.quarilia.mit_atrade.third.achartengine.renderer.XYSeriesRenderer;
import com.quarilia.mit_atrade.third.achartengine.tools.PanListener;
import com.quarilia.mit_atrade.commons.base.AppLogger;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.trademarket.TradeConstants;

import java.util.SortedMap;

final class KlineScrollListener
    implements PanListener
{

    final AtyPlaceOrder activity;

    @Override
    public final void panApplied()
    {
        // Every link in the chart chain is checked so that a pan before the chart and its data
        // exist does nothing.
        if(activity.mChartView != null && activity.mChartView.renderer != null && activity.mChartView.chart != null && activity.mChartView.chart.mDataset != null && activity.mChartView.mapList != null && activity.mChartView.mapList.size() > 0)
        {
            double xMin = activity.mChartView.renderer.getXAxisMin();
            double xMax = activity.mChartView.renderer.getXAxisMax();
            // The entries of the first series that fall between the current x-axis bounds.
            SortedMap visible = activity.mChartView.chart.mDataset.getSeriesAt(0).getRange(xMin, xMax, ((XYSeriesRenderer)activity.mChartView.renderer.getSeriesRendererAt(0)).isDisplayBoundingPoints());
            String firstKey = visible.firstKey().toString();
            String lastKey = visible.lastKey().toString();
            // Keeps the digits before the first "." of each key's text. For example, key 12.0
            // gives 12.
            int first = NumberUtil.toInt(firstKey.substring(0, firstKey.indexOf(".")));
            int last = NumberUtil.toInt(lastKey.substring(0, lastKey.indexOf(".")));
            // size and rowsNum are only written to the debug log below.
            int size = NumberUtil.toInt(AtyPlaceOrder.klineSizeText);
            int rowsNum = ChartConstants.KLINE_PAGE_SIZE * AtyPlaceOrder.klinePage;
            // Within 1000 ms of the last recorded operation only a warning is logged and the chart
            // is not refreshed. For example, a pan 800 ms after the last load is ignored.
            if(Math.abs(SystemClock.elapsedRealtime() - activity.lastOperationTime) < 1000L)
            {
                AppLogger.AppLog.warn(AtyPlaceOrder.TAG, "\u64CD\u4F5C\u65F6\u95F4\u95F4\u9694\u592A\u77ED");
            } else
            {
                // The number of points after the last visible one, e.g. 200 points with last = 180
                // gives 20.
                activity.miCount = activity.mChartView.mapList.size() - last;
                // mapList is read at last - 1, so last must be at least 1.
                AppLogger.AppLog.info(AtyPlaceOrder.TAG, "\u5F00\u59CB\u4F4D\u7F6E:" + first + ";\u7ED3\u675F\u4F4D\u7F6E:" + last + activity.mChartView.mapList.get(last - 1).get("HQTIME") + ";\u603B\u6570:" + activity.mChartView.mapList.size() + ";miCount:" + activity.miCount);
                // Panned to the left edge: request an older page of K-line data
                if(first <= 5 && (activity.mChartView.mOldY < activity.mChartView.oldY || activity.mChartView.isMove && activity.mChartView.mOldX < activity.mChartView.oldX))
                {
                    // historyRequested blocks a second request while one is outstanding, but the
                    // chart is still refreshed below.
                    if(!activity.historyRequested)
                    {
                        AppLogger.AppLog.debug(AtyPlaceOrder.TAG, "######firstkey:" + first + ";lastkey:" + last + ";mOldFirst:" + AtyPlaceOrder.oldFirst + ";mOldLast:" + AtyPlaceOrder.oldLast + ";rowsNum:" + rowsNum + ";size:" + size + ";mKlinePage:" + AtyPlaceOrder.klinePage + ";mChartView.mOldY:" + activity.mChartView.mOldY + ";mChartView.oldY:" + activity.mChartView.oldY + ";mChartView.isMove:" + activity.mChartView.isMove + ";mChartView.mOldX:" + activity.mChartView.mOldX + ";mChartView.oldX:" + activity.mChartView.oldX + ";mChartView.mMapList.size():" + activity.mChartView.mapList.size());
                        AtyPlaceOrder.loadingOlder = true;
                        AtyPlaceOrder.oldFirst = first;
                        AtyPlaceOrder.klinePage++;
                        AtyPlaceOrder.loadingOlder = true;
                        activity.showToast("\u6B63\u5728\u52A0\u8F7D\u66F4\u65E9\u7684\u6570\u636E");
                        AppLogger.AppLog.info(AtyPlaceOrder.TAG, "\u5411\u5DE6\u79FB\u52A8\u6E38\u6807\uFF08\u52A0\u8F7D\u66F4\u65E9\u7684\u6570\u636E\uFF09\uFF0C\u52A0\u8F7D\u7B2C" + AtyPlaceOrder.klinePage + "\u9875\u6570\u636E");
                        if(ATradeApp.quoteFilters.containsKey(ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId())))
                        {
                            // The page limit is the ware's quoteFilters value plus 2. For example,
                            // a filter of 3 allows pages up to 5. If the ware has no filter entry,
                            // no request is sent, but klinePage keeps its increment.
                            float pageLimit = Float.valueOf(ATradeApp.quoteFilters.get(ATradeApp.subscribeCodes.get(ATradeApp.appConfig.getWareId()))).floatValue() + 2.0F;
                            AppLogger.AppLog.info(AtyPlaceOrder.TAG, "\u5411\u5DE6\u79FB\u52A8\u6E38\u6807\uFF08\u52A0\u8F7D\u66F4\u65E9\u7684\u6570\u636E\uFF09\uFF0C\u67E5\u8BE2\uFF1A" + pageLimit);
                            // The comparison is made after klinePage++, so it checks the page
                            // about to be requested.
                            if((float)AtyPlaceOrder.klinePage <= pageLimit)
                            {
                                AppLogger.AppLog.info(AtyPlaceOrder.TAG, "\u8BB0\u5F55\u5F53\u524D\u6ED1\u52A8\u4F4D\u7F6E\uFF1A" + activity.miCount);
                                TradeConstants.TaskExecutor.execute(new HistoryRequestTask(this));
                            } else
                            {
                                // Undoes the increment so klinePage stays at the last page that
                                // was allowed.
                                AtyPlaceOrder.klinePage--;
                                activity.showToast("\u6CA1\u6709\u66F4\u65E9\u7684\u6570\u636E\u5566");
                            }
                        }
                        // Timestamp for the one-second throttle. It is recorded even when the
                        // request was refused.
                        activity.lastOperationTime = SystemClock.elapsedRealtime();
                    }
                    // Refresh happens on every left-edge pan, whether or not a request was sent.
                    activity.refreshKline();
                } else
                // Panned to the right edge: go back to the latest data
                if(AtyPlaceOrder.klinePage > 0 && activity.mChartView.mapList.size() - last < 2 && activity.mChartView.mapList.size() - last >= 0 && (activity.mChartView.mOldY > activity.mChartView.oldY || activity.mChartView.isMove && activity.mChartView.mOldX > activity.mChartView.oldX))
                {
                    // Reached when klinePage > 0 and size - last is 0 or 1. For example, with 200
                    // points, last = 199 or 200 qualifies and last = 198 does not.
                    AtyPlaceOrder.oldLast = last;
                    AtyPlaceOrder.loadingOlder = false;
                    activity.showToast("\u52A0\u8F7D\u6700\u65B0\u6570\u636E");
                    AppLogger.AppLog.debug(AtyPlaceOrder.TAG, "\u5411\u53F3\u79FB\u52A8\u6E38\u6807\uFF08\u52A0\u8F7D\u6700\u65B0\u6570\u636E\uFF09\uFF0C\u52A0\u8F7D\u7B2C" + AtyPlaceOrder.klinePage + "\u9875\u6570\u636E");
                    activity.refreshKline();
                    activity.lastOperationTime = SystemClock.elapsedRealtime();
                } else
                {
                    // Any pan that hits neither edge just redraws.
                    activity.refreshKline();
                }
            }
        }
    }

    KlineScrollListener(AtyPlaceOrder activity)
    {
        this.activity = activity;
    }
}
