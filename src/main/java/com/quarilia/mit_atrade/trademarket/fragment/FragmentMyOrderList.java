/*
 * Shows the user's orders in a pull-to-refresh list and repaints them as socket pushes arrive.
 * onCreateView builds the adapter with a MyOrderHandler and prepares the receiver, filter and
 * service intent; onResume then registers the receiver, binds BackGoService and calls loadData,
 * and onPause undoes the binding and registration. getData first caches each ware's parameters in
 * ATradeApp.quoteCache, then queries the orders and lets handleData post the rows or an error
 * through runOnUiThread.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterMyOrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的委托列表
 */
public class FragmentMyOrderList extends BaseFragment {

  public static final String TAG = FragmentMyOrderList.class.getSimpleName();

 
  @BindView(R.id.lv_content)
  PullToRefreshListView mLvContent;

  TradeApi tradeManager;
  AdapterMyOrderList adapter;
  ArrayList<Map<String, String>> data;
  View emptyView;
  /**
   * loading is true only from the start to the end of one getData pass.
   */
  boolean loading;
  /**
   * Passed to the adapter constructor; how its messages are handled lives in MyOrderHandler.
   */
  private Handler handler;


  /**
   * Applies the same visibleToUser and finished check as loadData, but starts MyOrderUpdateThread
   * instead of MyOrderLoadThread.
   */
  static void updateData(FragmentMyOrderList fragment) {
    Log.d(TAG, "upDateData() ");
    if (fragment.visibleToUser && fragment.finished) {
      new MyOrderUpdateThread(fragment).start();
    }
  }

  // 先按 WAREID 缓存商品参数，再查询委托数据；loading 防止重复请求
  static void getData(FragmentMyOrderList fragment) {
    // A call made while a pass is running returns without doing anything.
    if (!fragment.loading) {
      fragment.loading = true;
      fragment.runOnUiThread(new MyOrderLoadingStarter(fragment));
      if (fragment.tradeManager == null) {
        fragment.tradeManager = new TradeApi();
      }
      // Ware parameters are cached before orders are queried. Each entry goes into
      // ATradeApp.quoteCache under its WAREID, and a repeated id overwrites the earlier entry.
      // Ids missing from a later reply stay cached.
      Map map = TradeApi.getAllWares(new HashMap<>());
      if ("000000".equals(map.get("result"))) {
        if (map.get("data") != null && !"null".equals(map.get("data"))) {
          Map<String, String> innerMap = JsonFormatter.parseToMap((String) map.get("data"));
          if (innerMap.get("DATA") != null) {
            try {
              JSONArray jsonArray = new JSONArray(innerMap.get("DATA"));
              for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, String> wareMap = new HashMap<>();
                // getString throws when a key is absent, so a ware missing any of these eleven
                // fields ends the loop: wares before it stay cached and later ones are skipped.
                wareMap.put("WAREID", jsonObject.getString("WAREID"));
                wareMap.put("BAILFLAG", jsonObject.getString("BAILFLAG"));
                wareMap.put("BBAIL", jsonObject.getString("BBAIL"));
                wareMap.put("SBAIL", jsonObject.getString("SBAIL"));
                wareMap.put("COMMFLAG", jsonObject.getString("COMMFLAG"));
                wareMap.put("BACOMM", jsonObject.getString("BACOMM"));
                wareMap.put("SACOMM", jsonObject.getString("SACOMM"));
                wareMap.put("TPATH", jsonObject.getString("TPATH"));
                wareMap.put("POINT", jsonObject.getString("POINT"));
                wareMap.put("KINDID", jsonObject.getString("KINDID"));
                wareMap.put("UNITNA", jsonObject.getString("UNITNA"));
                ATradeApp.quoteCache.put(jsonObject.getString("WAREID"), wareMap);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      } else {
        // A failed ware query posts its own error notice but does not stop the order query below.
        Log.e(TAG, "getData: " + map.get("msg"));
        fragment.runOnUiThread(new MyOrderWareErrorNotifier(fragment, map));
      }
      // Orders are queried even when the ware step failed or cached nothing.
      fragment.handleData((Map) TradeApi.queryMyOrders(new HashMap<>()));
      fragment.runOnUiThread(new MyOrderLoadingFinisher(fragment));
      fragment.loading = false;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_order, null);
    ButterKnife.bind(this, contentView);
    handler = new MyOrderHandler(this);
    data = new ArrayList<>();
    adapter = new AdapterMyOrderList(getActivity(), data,handler);
    mLvContent.setAdapter(adapter);
    mLvContent.setOnItemClickListener(new MyOrderItemClickListener(this));
    mLvContent.setOnRefreshListener(new MyOrderRefreshListener(this));
    emptyView = inflater.inflate(R.layout.listview_no_data_layout, null);
    tradeManager = new TradeApi();
    // finished is set here but loadData is not called; the first load comes from onResume.
    finished = true;


    // These objects are built here because onResume and onPause use them, and the fragment
    // lifecycle runs onCreateView before onResume.
    broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    receiver = new DataReceiver();
    serviceIntent = new Intent(getContext(), BackGoService.class);
    filter = new IntentFilter();
    // Five actions are registered, yet DataReceiver acts only on SOCKET_PUSH_DATA_ACTION; the
    // other four are received and ignored.
    this.filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
    this.filter.addAction("SOCKET_PUSH_DATA_ACTION");
    this.filter.addAction("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION");
    this.filter.addAction("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION");
    this.filter.addAction("SOCKET_PUSH_DEALS_DATA_ACTION");
    return contentView;
  }
 



  @Override
  public void onResume() {
		super.onResume();
		broadcastManager.registerReceiver(receiver, filter);
		Log.i(TAG, "bindService is called .");
		// BIND_AUTO_CREATE starts BackGoService if it is not already running.
		this.getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		// Reloads the orders on every resume, subject to the checks in loadData.
		loadData();
	 
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must stay paired with the bind in onResume, since unbinding a connection that is not
		// bound throws IllegalArgumentException.
		getActivity().unbindService(serviceConnection);
		broadcastManager.unregisterReceiver(receiver);
	 
	}
  
	  //注册本地广播
	private IntentFilter filter;
	private LocalBroadcastManager broadcastManager;
	private DataReceiver receiver;
	
	BackServiceInterface socketService;
	
	
	
	private Intent serviceIntent;
	//启动后台服务获取返回数据
		private ServiceConnection serviceConnection = new MyOrderServiceConnection(this);
		
		
		
    /**
     * Repaints the list on each market data push without requerying; locking on the adapter keeps
     * the repaint from running while other code holds the same monitor.
     */
    private final class DataReceiver extends BroadcastReceiver {

      @Override
      public final void onReceive(Context context, Intent intent) {
          if (intent.getAction().equals("SOCKET_PUSH_DATA_ACTION")) {
              Log.d(TAG, "行情更新========>");
              if (adapter != null) {
              	synchronized (adapter) {
              		adapter.notifyDataSetChanged();
      			}
              }
          }
      }
  }
  
  @Override
  protected final void loadData() {
    if (visibleToUser && finished) {
      new MyOrderLoadThread(this).start();
    }
  }

  /**
   * Success needs result "000000", and data must be present and not the text "null"; each element
   * of DATA becomes one row, and rows parsed before a JSONException are still posted.
   */
  private void handleData(final Map<String, String> resultMap) {
    if ("000000".equals(resultMap.get("result"))) {
      final ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
      if (resultMap.get("data") != null && !"null".equals(resultMap.get("data"))) {
        Map<String, String> innerMap = JsonFormatter.parseToMap(resultMap.get("data"));
        if (innerMap.get("DATA") != null) {
          try {
            JSONArray jsonArray = new JSONArray(innerMap.get("DATA"));
            {
              for (int i = 0; i < jsonArray.length(); i++) {
                list.add(JsonFormatter.objectToMap(jsonArray.getJSONObject(i)));
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      // The list is posted even when empty, so a success with no DATA still reaches the refresher.
      runOnUiThread(new MyOrderRefresher(this, list));
    } else {
      Log.e(TAG, "getData: " + resultMap.get("msg"));
      runOnUiThread(new MyOrderErrorNotifier(this, resultMap));
    }
  }
}
