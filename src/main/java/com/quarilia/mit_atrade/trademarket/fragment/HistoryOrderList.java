/*
 * Shows the user's orders from the last fifteen days in a pull-to-refresh list. It reuses the
 * unfilled-order layout and adapter, with row checking disabled and the bottom bar hidden.
 * loadData starts a query thread, and getData blocks on the query, so it belongs on a worker
 * thread; it hands parsed rows to main-thread runnables that replace orderList and notify the
 * adapter. While resumed, the fragment receives local socket-push broadcasts and stays bound to
 * the background service, whose connection subscribes to market data. orderList, adapter and
 * loading are shared between the main thread and worker threads.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.date.DateUtils;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.activity.AtyRevokedHistory;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterUnfilledOrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 历史委托 fragment
 */
public class HistoryOrderList extends BaseFragment {
    public static final String TAG = HistoryOrderList.class.getSimpleName();

    @BindView(R.id.lv_content) PullToRefreshListView mLvContent;
    @BindView(R.id.tv_view_history) TextView mTvViewHistory;
    @BindView(R.id.btn_revoke) Button mBtnReoke;
  @BindView(R.id.ll_bottom) LinearLayout llBottom;
  private LocalBroadcastManager broadcastManager;
  private HistoryOrderReceiver receiver;
  private Intent serviceIntent;
  private IntentFilter filter;
  /**
   * Its callbacks set and clear backService; it is created once with the fragment, so onResume and
   * onPause bind and unbind the same object.
   */
  private ServiceConnection connection = new HistoryOrderServiceConnection(this);
  BackServiceInterface backService;

    View emptyView;
    /**
     * Set for the length of getData, so a call made while a query is running returns at once.
     */
    boolean loading;

    /**
     * Sent as PAGESIZE and PAGENO; with these values each query asks for page 1 of up to 100
     * orders.
     */
    int pageSize = 100;
    int pageNo = 1;

  /**
   * The adapter's backing list; its contents are replaced on the main thread, and revoke threads
   * read rows from it by checked position.
   */
  ArrayList<Map<String, String>> orderList;
    TradeApi orderApi;
    AdapterUnfilledOrderList adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = new TradeApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unfilled_order, null);
        ButterKnife.bind(this, view);

        emptyView = inflater.inflate(R.layout.listview_no_data_layout, null);
        orderList = new ArrayList<>();

        adapter = new AdapterUnfilledOrderList(getActivity(), orderList);
        adapter.disableChecked();
        mLvContent.setAdapter(adapter);


      mLvContent.setOnItemClickListener(new HistoryOrderItemClickListener(this));

      mLvContent.setOnRefreshListener(new HistoryOrderRefreshListener(this));

      llBottom.setVisibility(View.GONE);


      //获取广播管理器
      broadcastManager = LocalBroadcastManager.getInstance(getActivity());
      //实例化一个广播接收者
      receiver = new HistoryOrderReceiver();
      //使用Intent+Service开启后台行情推送
      serviceIntent = new Intent(getContext(), BackGoService.class);
      //intentFilter订阅事件
      filter = new IntentFilter();
      //心跳数据接收订阅-------------------------------------------------------------------
      filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
      //行情数据接收订阅----------------------------------------------------------
      filter.addAction("SOCKET_PUSH_DATA_ACTION");
      //交易模块行情推送--------------------------------------------------------------------
      filter.addAction("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION");//订阅的品种的分时详情
      filter.addAction("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION");//订阅的品种的K线详情
      filter.addAction("SOCKET_PUSH_DEALS_DATA_ACTION");//订阅的品种的成交明细
      // finished and visibleToUser come from the base class, and loadData queries only when both
      // are true, so finished is set before the first load.
      finished = true;
      loadData();

        return view;
    }

  @Override
  public void onResume() {
    super.onResume();
    //注册广播
    broadcastManager.registerReceiver(receiver,filter);
    // BIND_AUTO_CREATE starts the service if it is not running; each bind here is matched by the
    // unbind in onPause.
    Log.i(TAG, "bindService is called .");
    //绑定服务,传入intent和ServiceConnection对象
    getActivity().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void onPause() {
    super.onPause();
    //解绑服务
    getActivity().unbindService(connection);
    //注销广播
    broadcastManager.unregisterReceiver(receiver);
  }
    @Override
    protected final void loadData() {
        // If either flag is false, the call is dropped rather than queued; each accepted call
        // starts a fresh thread.
        if (visibleToUser && finished) {
            Thread queryThread = new HistoryOrderQueryThread(this);
            queryThread.start();
        }
    }

    /**
     * 查询委托记录并刷新列表
     */
    void getData() {
        if (!loading) {
            loading = true;
            if (orderApi == null) {
                orderApi = new TradeApi();
            }
            runOnUiThread(new HistoryQueryStartRunnable(this));
            Map<String, String> params = new HashMap<>();
            params.put("QUERY_FLAG", "CJ");
            params.put("BUILD_FLAT", "2");
            // 起始日期为15天前
            params.put("BEGIN_DATE", DateUtils.formatTime(System.currentTimeMillis() - 1296000000L,
                    DateUtils.DATE_FORMAT));
            // The begin date subtracts 1296000000 ms, which is 15 × 86,400,000 ms, so the window
            // runs from fifteen days ago up to today.
            params.put("END_DATE", DateUtils.formatCurrentTime(DateUtils.DATE_FORMAT));
            params.put("PAGENO", "" + pageNo);
            params.put("PAGESIZE", "" + pageSize);
            handleQueryResult((Map) TradeApi.queryOrders(params));
            runOnUiThread(new HistoryQueryFinishRunnable(this));
            // Reached only if the query and parsing return normally; if either throws, loading
            // stays true and later getData calls return at once.
            loading = false;
        }
    }

    private void handleQueryResult(final Map<String, String> result) {
        // "000000" is the only code treated as success; any other value, including a missing
        // result, takes the error path.
        if ("000000".equals(result.get("result"))) {
            List<Map<String, String>> orders = new ArrayList<>();
            // A null data entry, the literal text "null" or a missing DATA entry yields an empty
            // row list, which still refreshes the list and shows the empty view.
            if (result.get("data") != null && !"null".equals(result.get("data"))) {
                Map<String, String> map;
                map = JsonFormatter.parseToMap(result.get("data"));
                if (map.get("DATA") != null) {
                    JSONArray orderJsonArray;
                    try {
                        orderJsonArray = new JSONArray(map.get("DATA"));
                        // Each array element becomes one row map; if the element at index 2 is not
                        // an object, the exception ends the loop with rows 0 and 1 already added.
                        for (int i = 0; i < orderJsonArray.length(); i++) {
                            orders.add(JsonFormatter.objectToMap(orderJsonArray.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // orderList is changed on the main thread, together with the adapter's notice.
            runOnUiThread(new HistoryOrderRefresher(this, orders));

        } else {
            // orderList is not cleared on failure, so rows from the last good query stay shown.
            Log.e(TAG, "getData: " + result.get("msg"));
            runOnUiThread(new HistoryOrderErrorToast(this, result));
        }
    }
    @OnClick(R.id.tv_view_history)
    public void onViewHistory() {
        Intent intent = new Intent(getContext(), AtyRevokedHistory.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.btn_revoke)
    public void doRevoke() {
        // Disabled before the thread starts so repeated taps cannot launch parallel revoke runs;
        // HistoryRevokeFinishRunnable enables it again.
        mBtnReoke.setEnabled(false);
        Thread revokeThread = new HistoryOrderRevokeThread(this);
        revokeThread.start();

    }


  /**
   * 行情广播接收
   */
  private final class HistoryOrderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Only market-data pushes redraw the list; heartbeat, time-share, K-line and deal pushes are
      // received but ignored.
      if (intent.getAction().equals("SOCKET_PUSH_DATA_ACTION")) {
        Log.d(TAG, "行情更新========>");
        if (adapter != null)
          synchronized (adapter) {
            adapter.notifyDataSetChanged();
          }
      }
    }
  }
}
