/*
 * Shows the announcement list in a pull-to-refresh list backed by LatestNewsAdapter. onResume
 * resets the page counter and loads page 1. loadPage starts an AnnounceTask, which requests the
 * page off the UI thread through NewsApi.requestNewsList. onPostExecute parses the "data" JSON
 * into maps; it replaces the list on page 1 and appends on later pages. pageIndex is the shared
 * counter: the caller increments it before loadPage, and an empty or failed reply decrements it so
 * the same page is asked for again. The refresh and item-click listeners are separate classes that
 * receive this activity.
 */
package com.quarilia.mit_atrade.notice.adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.LoadingDialog;
import com.quarilia.mit_atrade.news.NewsApi;
import com.quarilia.mit_atrade.news.list.LatestNewsAdapter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告列表
 * 
 */
public class AtyAnnounce extends AtyBase implements View.OnClickListener {
	/**
	 * Last page requested. It starts at 0 so that the first pre-increment gives page 1.
	 */
	int pageIndex = 0;// 记录分页页码，自增
	RelativeLayout titleBar;
	TextView titleView;
	ImageButton backButton;
	LinearLayout emptyView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_ibtn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private LatestNewsAdapter<Map<String, String>> adapter;
	/**
	 * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
	 * the rows.
	 */
	ArrayList<Map<String, String>> items ;// 资讯列表对象

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce);
		emptyView = (LinearLayout) findViewById(R.id.ll_empty);
		titleBar = (RelativeLayout) findViewById(R.id.rlayout_title_bar);
		titleView = (TextView) findViewById(R.id.trade_tv_title);
		backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
		setTopBarTransparent();

		ATradeApp.getInstance().addActivity(this);

		// 设置标题和按钮
		titleView.setText("公告列表");
		backButton.setOnClickListener(this);
		mUtilHandleErrorMsg = new ErrorHandler();
		// 绑定资讯列表
		listView = (PullToRefreshListView) findViewById(R.id.listview_msg_list);
		items = new ArrayList<Map<String, String>>();
		adapter = new LatestNewsAdapter<Map<String, String>>(this,
				items);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(new AnnounceItemClickListener(this));
	}

	/**
	 * This field initialiser runs before onCreate, so the listener receives the activity before
	 * its views are bound.
	 */
	PullToRefreshBase.OnRefreshListener refreshListener = new AnnounceRefreshListener(
			this);
	private static int sPageIndex = 0;
	private PullToRefreshListView listView;// 资讯列表视图
	private AnnounceTask loadTask;//资讯列表信息请求后台任务

	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 0;
		// Every resume reloads from the first page; the pre-increment makes pageIndex 1 before the
		// call.
		loadPage(++pageIndex);
	}
	
	/**
	 * 加载资讯列表
	 * 
	 * @param pageNo
	 *            页码
	 */
	final void loadPage(int pageNo) {
		if(loadTask == null){
			loadTask = new AnnounceTask();
		}
		// An AsyncTask runs only once. A RUNNING task makes this request a no-op apart from the
		// log, and its page stays the current one, so the caller's step is given back and no page
		// is skipped. A FINISHED one is replaced.
		if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
			loadTask.page = pageNo;
			loadTask.execute(String.valueOf(pageNo));
		} else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			AppLog.log("AtyAnnounce", "正在查询资讯列表");
			pageIndex = loadTask.page;
		} else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new AnnounceTask();// 不能处于执行状态,否则异常
			loadTask.page = pageNo;
			loadTask.execute(String.valueOf(pageNo));
		}
	}
	
	/**
	 * 获取资讯列表的后台任务
	 * 
	 */
	final class AnnounceTask extends AsyncTask<String, Void, Map<String, Object>> {
		/** The page this task asks for. */
		int page;

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			Map<String, Object> result = new HashMap<String, Object>();
			Map<String, String> requestParams = new HashMap<String, String>();
			// The page number is sent unchanged as offset; for example, page 2 sends offset=2 with
			// limit=40.
			requestParams.put("offset", params[0]);// 页码
			requestParams.put("limit", "40");
			try {
				// An exception leaves the empty map. onPostExecute treats that as a failure
				// because it has no "success" key.
				result = NewsApi.requestNewsList("/controller/announcement/listData?", requestParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			// The blocking dialog appears only on a first load with an empty list. It does not
			// appear during a pull, which shows its own indicator.
			if (items.size() == 0 && !listView.isRefreshing()) {
				LoadingDialog.show(AtyAnnounce.this);
			}
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			// Mirrors the show condition; items has not been changed yet at this point, so the
			// test gives the same answer it gave before execution.
			if (items.size() == 0) {
				LoadingDialog.dismiss();
			}
			try {
				if(result.containsKey("success") && "true".equals(result.get("success").toString())){
					// data must be a JSON array of string maps. A success reply with empty data
					// changes nothing and keeps pageIndex as it is.
					if (result.containsKey("data") && result.get("data").toString().length() > 0) {
						List<Map<String, String>> temps = JSON.parseObject(result.get("data").toString(), new TypeReference<List<Map<String, String>>>(){});
						if(temps != null && temps.size() > 0){
							Log.e("AtyAnnounce", "请求资讯列表数量：" + temps.size());
							// Page 1 replaces the list, so a pull-down refresh does not duplicate
							// rows; later pages append.
							if(pageIndex == 1) // 第一页需要清理
								items.clear();
							items.addAll(temps);
							adapter.notifyDataSetChanged();
						}else{
							Log.e("AtyAnnounce", "请求资讯列表为空：" + result.toString());
							if(pageIndex == 1){
								items.clear();
								adapter.notifyDataSetChanged();
								showToast(R.string.no_data);
							}else
								showToast(R.string.no_more_data);
							// Steps back so the next pull-up asks for the same page again. For
							// example, an empty page 3 leaves pageIndex at 2.
							pageIndex--;
						}
					}
				}else{
					Log.e("AtyAnnounce", "请求资讯列表失败："+result.toString());
					if(pageIndex == 1){
						items.clear();
						adapter.notifyDataSetChanged();
					}
					// A failure also steps back a page. The error handler receives the whole
					// result map.
					pageIndex--;
					mUtilHandleErrorMsg.handle(null, AtyAnnounce.this, result, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The finally block stops the pull-to-refresh indicator even when parsing throws.
				listView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
