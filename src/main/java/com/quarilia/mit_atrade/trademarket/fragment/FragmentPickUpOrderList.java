/*
 * Shows pick-up orders in a pull-to-refresh list. onCreate makes a TradeApi; onCreateView builds
 * the adapter and listeners, sets finished and calls loadData, which starts a
 * PickUpOrderLoadThread only when visibleToUser and finished are both true. getData queries with
 * an empty parameter map and passes the reply to handleData, and every UI change goes through
 * runOnUiThread, bracketed by the loading starter and finisher.
 */
package com.quarilia.mit_atrade.trademarket.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterPickUpOrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 提货单列表
 */
public class FragmentPickUpOrderList extends BaseFragment {

  public static final String TAG = FragmentPickUpOrderList.class.getSimpleName();

 
  @BindView(R.id.lv_content)
  PullToRefreshListView mLvContent;

  TradeApi tradeManager;
  AdapterPickUpOrderList adapter;
  ArrayList<Map<String, String>> data;
  View emptyView;
  /**
   * loading stays true from the start of a getData pass until after the finisher is posted, so
   * overlapping calls do nothing.
   */
  boolean loading;
 

  // 查询数据，loading 防止重复请求
  static void getData(FragmentPickUpOrderList fragment) {
    if (!fragment.loading) {
      fragment.loading = true;
      if (fragment.tradeManager == null) {
        fragment.tradeManager = new TradeApi();
      }
      fragment.runOnUiThread(new PickUpOrderLoadingStarter(fragment));
      // The reply is passed as a raw Map, and handleData reads its values as strings.
      fragment.handleData((Map) TradeApi.queryPickUpOrders(new HashMap<>()));
      fragment.runOnUiThread(new PickUpOrderLoadingFinisher(fragment));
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
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pick_up, null);
    ButterKnife.bind(this, contentView);
    data = new ArrayList<>();
    adapter = new AdapterPickUpOrderList(getActivity(), data);
    mLvContent.setAdapter(adapter);
    mLvContent.setOnItemClickListener(new PickUpOrderItemClickListener(this));
    mLvContent.setOnRefreshListener(new PickUpOrderRefreshListener(this));
    emptyView = inflater.inflate(R.layout.listview_no_data_layout, null);
    // finished is set before loadData so that its check can pass when the view is first created.
    finished = true;
    loadData();

    return contentView;
  }

 
 
 
  @Override
  protected final void loadData() {
    if (visibleToUser && finished) {
      new PickUpOrderLoadThread(this).start();
    }
  }

  private void handleData(final Map<String, String> resultMap) {
    // Any result other than "000000" logs msg and posts the error notifier with the full reply.
    if ("000000".equals(resultMap.get("result"))) {
      final ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
      // Without usable data the empty list is still posted, so a success with no rows reaches the
      // refresher.
      if (resultMap.get("data") != null && !"null".equals(resultMap.get("data"))) {
        Map<String, String> innerMap = JsonFormatter.parseToMap(resultMap.get("data"));
        if (innerMap.get("DATA") != null) {
          try {
            // Each DATA element becomes one row map; on a JSONException the rows parsed so far are
            // kept.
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

      runOnUiThread(new PickUpOrderRefresher(this, list));
    } else {
      Log.e(TAG, "getData: " + resultMap.get("msg"));
      runOnUiThread(new PickUpOrderErrorNotifier(this, resultMap));
    }

  }
}
