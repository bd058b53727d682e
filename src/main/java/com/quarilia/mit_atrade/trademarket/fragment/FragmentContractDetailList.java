/*
 * Shows contract detail rows from TradeApi in a pull-to-refresh list. onCreateView builds the
 * adapter and listeners, marks the fragment finished and calls loadData, which starts a
 * ContractDetailLoadThread only while visibleToUser and finished are both true. getData queries
 * with OPENFLAT set to B and passes the reply to handleData. Loading start, the parsed rows or an
 * error, and loading end are all posted through runOnUiThread, and the loading flag keeps two
 * getData passes from overlapping.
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
import com.quarilia.mit_atrade.trademarket.adapter.AdapterContractDetailList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 合约明细列表
 */
public class FragmentContractDetailList extends BaseFragment
{

	public static final String TAG = FragmentContractDetailList.class.getSimpleName();

	@BindView(R.id.lv_content)
	PullToRefreshListView mLvContent;

	TradeApi tradeManager;
	AdapterContractDetailList adapter;
	ArrayList<Map<String, String>> data;
	View emptyView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tradeManager = new TradeApi();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contract_detail, null);
		ButterKnife.bind(this, contentView);
		data = new ArrayList<>();
		adapter = new AdapterContractDetailList(getActivity(), data);
		mLvContent.setAdapter(adapter);
		mLvContent.setOnItemClickListener(new ContractDetailItemClickListener(this));
		mLvContent.setOnRefreshListener(new ContractDetailRefreshListener(this));
		emptyView = inflater.inflate(R.layout.listview_no_data_layout, null);
		// finished must be true before loadData runs, or its check fails and no first query starts
		// when the view is created.
		finished = true;
		loadData();
		return contentView;
	}

	boolean loading = false;

	@Override
	protected final void loadData()
	{
		if (visibleToUser && finished)
		{
			new ContractDetailLoadThread(this).start();
		}
	}

	// 查询数据，loading 防止重复请求
	static void getData(FragmentContractDetailList fragment)
	{
		// A call made while a request is still in flight returns at once without querying.
		if (!fragment.loading)
		{
			fragment.loading = true;
			if (fragment.tradeManager == null)
			{
				fragment.tradeManager = new TradeApi();
			}
			// Every UI change in getData goes through runOnUiThread, so getData can run on a
			// worker thread.
			fragment.runOnUiThread(new ContractDetailLoadingStarter(fragment));
			Map<String, String> params = new HashMap<>();
			params.put("OPENFLAT", "B");
			fragment.handleData((Map) TradeApi.queryContractDetails(params));
			fragment.runOnUiThread(new ContractDetailLoadingFinisher(fragment));
			fragment.loading = false;
		}
	}

	private void handleData(Map<String, String> resultMap)
	{
		// Only a result of "000000" takes the success branch; any other value logs msg and posts
		// the error notifier with the whole reply.
		if ("000000".equals(resultMap.get("result")))
		{
			ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// A missing data value and the literal text "null" both leave the list empty, and that
			// empty list is still posted, so a success with no rows still reaches the refresher.
			if (resultMap.get("data") != null && !"null".equals(resultMap.get("data")))
			{
				Map<String, String> innerMap = JsonFormatter.parseToMap(resultMap.get("data"));
				if (innerMap.get("DATA") != null)
				{
					try
					{
						// Each element of the DATA array becomes one row map, so an array of two
						// objects gives two rows; on a JSONException the rows parsed so far are
						// kept and still posted.
						JSONArray jsonArray = new JSONArray(innerMap.get("DATA"));
						{
							for (int i = 0; i < jsonArray.length(); i++)
							{
								list.add(JsonFormatter.objectToMap(jsonArray.getJSONObject(i)));
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} 
			runOnUiThread(new ContractDetailRefresher(this, list));
		}
		else
		{
			Log.e(TAG, "getData: " + resultMap.get("msg"));
			runOnUiThread(new ContractDetailErrorNotifier(this, resultMap));
		}
	 
	}
	
	 

}
