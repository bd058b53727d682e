/*
 * Lists orders whose STATUS is A or B, repaints them on socket pushes, and handles a revoke button
 * and a link to revoked history. onCreateView builds the adapter, the receiver, the filter and the
 * BackGoService intent, then sets finished and calls loadData. onResume registers the receiver and
 * binds the service, and onPause reverses both. getData queries unfilled orders, and handleData
 * filters the rows before posting them through runOnUiThread.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.socket.service.BackServiceInterface;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.activity.AtyRevokedHistory;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterUnfilledOrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 未成交委托列表
 */
public class FragmentUnfilledOrderList extends BaseFragment {

  public static final String TAG = FragmentUnfilledOrderList.class.getSimpleName();

  @BindView(R.id.lv_content)
  PullToRefreshListView mLvContent;
  @BindView(R.id.tv_view_history)
  TextView mTvViewHistory;
  @BindView(R.id.btn_revoke)
  Button mBtnReoke;

  TradeApi tradeManager;
  AdapterUnfilledOrderList adapter;
  ArrayList<Map<String, String>> data;
  View emptyView;
  /**
   * loading spans one whole getData pass; a call made during that pass does nothing.
   */
  boolean loading;

  // 查询数据，loading 防止重复请求
  static void getData(FragmentUnfilledOrderList fragment) {
    if (!fragment.loading) {
      fragment.loading = true;
      if (fragment.tradeManager == null) {
        fragment.tradeManager = new TradeApi();
      }
      fragment.runOnUiThread(new UnfilledOrderLoadingStarter(fragment));
      fragment.handleData((Map) TradeApi.queryUnfilledOrders(new HashMap<>()));
      fragment.runOnUiThread(new UnfilledOrderLoadingFinisher(fragment));
      fragment.loading = false;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tradeManager = new TradeApi();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_unfilled_order, null);
    ButterKnife.bind(this, contentView);
    // Inflated with a null parent, so layout params on the layout's root are not applied.
    emptyView = inflater.inflate(R.layout.listview_no_data_layout, null);
    data = new ArrayList<>();
    adapter = new AdapterUnfilledOrderList(getActivity(), data);
    mLvContent.setAdapter(adapter);
    mLvContent.setOnItemClickListener(new UnfilledOrderItemClickListener(this));
    mLvContent.setOnRefreshListener(new UnfilledOrderRefreshListener(this));
    
    // These are built here because onResume and onPause use them, and both run after onCreateView.
    broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    receiver = new DataReceiver();
    serviceIntent = new Intent(getContext(), BackGoService.class);
    filter = new IntentFilter();
    // Only SOCKET_PUSH_DATA_ACTION triggers work in DataReceiver; the other four actions are
    // received and ignored.
    this.filter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
    this.filter.addAction("SOCKET_PUSH_DATA_ACTION");
    this.filter.addAction("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION");
    this.filter.addAction("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION");
    this.filter.addAction("SOCKET_PUSH_DEALS_DATA_ACTION");
    
    // finished must be set before loadData, or the first query never starts.
    finished = true;
    loadData();

    return contentView;
  }

  
  
	@Override
	public void onResume() {
		super.onResume();
		// Unlike FragmentMyOrderList, resuming does not call loadData, so the list is not
		// requeried on resume.
		broadcastManager.registerReceiver(receiver, this.filter);
		Log.i(TAG, "bindService is called .");
		this.getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		
		
 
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
	private ServiceConnection serviceConnection = new UnfilledOrderServiceConnection(this);
	
	
    /**
     * Repaints rows on a market data push without requerying; synchronizing on the adapter
     * serializes this with other code that locks the same adapter.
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
      new UnfilledOrderLoadThread(this).start();
    }
  }

  private void handleData(final Map<String, String> resultMap) {
    // result must be "000000"; anything else logs msg and posts the error notifier.
    if ("000000".equals(resultMap.get("result"))) {
      ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
      if (resultMap.get("data") != null && !"null".equals(resultMap.get("data"))) {
        Map<String, String> innerMap = JsonFormatter.parseToMap(resultMap.get("data"));
        if (innerMap.get("DATA") != null) {
          try {
            JSONArray jsonArray = new JSONArray(innerMap.get("DATA"));
            {
              for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> map = JsonFormatter.objectToMap(jsonArray.getJSONObject(i));
                // 只保留状态为 A 或 B 的委托
                if ("A".equals(map.get("STATUS")) || "B".equals(map.get("STATUS"))) {
                  list.add(map);
                }
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      // Posted even when empty, so a success with no matching rows still reaches the refresher.
      runOnUiThread(new UnfilledOrderRefresher(this, list));
    } else {
      Log.e(TAG, "getData: " + resultMap.get("msg"));
      runOnUiThread(new UnfilledOrderErrorNotifier(this, resultMap));
    }
  }

  @OnClick(R.id.tv_view_history)
  public void onViewHistory() {


    // Opens AtyRevokedHistory from this fragment's context, with nothing added to the intent.
    Intent intent = new Intent(getContext(), AtyRevokedHistory.class);
    getActivity().startActivity(intent);
  }

  @OnClick(R.id.btn_revoke)
  public void doRevoke() {
    // The button is turned off before the thread starts, so a second tap cannot start another
    // revoke.
    mBtnReoke.setEnabled(false);
    new UnfilledOrderRevokeThread(this).start();

  }
}
