/*
 * Lists news items for one column, identified by the cno value in params, in a pull-to-refresh
 * list that supports pull-down reload and pull-up paging. loadPage runs each request in a
 * NewsListTask. That task's onPostExecute replaces newsList on page 1 and appends to it on later
 * pages, and the adapter shares that list. The page field is shared with NewsListRefreshListener,
 * which sets it before each call; it is stepped back when a page comes back empty or fails, so the
 * same page can be requested again. params and type survive recreation through the fragment
 * arguments.
 */
package com.quarilia.mit_atrade.news;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.ErrorHandler;
import com.quarilia.mit_atrade.commons.util.LoadingDialog;
import com.quarilia.mit_atrade.news.list.NewsAdapter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class NewsListFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates goes through the no-argument constructor, so params is
        // null and both values are read back from the arguments.
        if (params == null && getArguments() != null) {
            params = (Map<String, String>) getArguments().getSerializable("params");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tw_news_list,
                container, false);
        errorHandler = new ErrorHandler();

        listView = (PullToRefreshListView) v
                .findViewById(R.id.tw_info_hot_list);

        newsList = new ArrayList<Map<String, String>>();

        adapter = new NewsAdapter<Map<String, String>>(getActivity(), newsList);

        // type selects the adapter category: "大事件" gives "要闻", and anything else, null included,
        // gives "策略".
        if ("大事件".equals(type)) {
            adapter.setCategory("要闻");
        } else {
            adapter.setCategory("策略");
        }
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which refreshListener maps to a reload and a next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        //上下拉加载
        listView.setOnRefreshListener(refreshListener);

        listView.setOnItemClickListener(new NewsListItemClickListener(this));

        // finished must be set before loadData, which does nothing unless both it and
        // visibleToUser are true.
        finished = true;
        loadData();
        AppLog.debug(TAG, "onCreateView()-->" + type);
        return v;
    }


    @Override
    protected final void loadData() {
        if (visibleToUser && finished) {
            AppLog.log(TAG, "lazyLoadData is called ." + params.get("cno") + "size:" + newsList.size());
            // The list is emptied before the request, so onPreExecute sees size 0 and may show the
            // loading dialog; the list view is told at once.
            newsList.clear();
            adapter.notifyDataSetChanged();
            if (newsList.size() == 0) {
                // With the list just cleared, page is reset so the pre-increment requests page 1.
                page = 0;
                loadPage(params.get("cno"), ++page);
            } else {
                //判断用户是否登录
                if (loggedIn != (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getLoginId() != null)) {
                    if (ATradeApp.appConfig.getUserAccount(ATradeApp.patternType).getLoginId() != null) {
                        loggedIn = true;
                    } else {
                        loggedIn = false;
                    }
                    AppLog.log(TAG, "155 clear() is called.");
                    newsList.clear();
                    page = 0;
                    loadPage(params.get("cno"), ++page);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView()-->" + type);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AppLog.debug(TAG, "onDestroy()--->" + type);
        super.onDestroy();
    }

    private NewsListTask loadTask;

    /**
     * 请求指定页的资讯列表
     */
    void loadPage(String cno, int page) {
        // AsyncTask instances run only once, so a finished task is replaced; a call made while one
        // is running is only logged.
        if (loadTask == null) {
            loadTask = new NewsListTask();
        }
        if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
            loadTask.execute(cno, String.valueOf(page));
        } else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            AppLog.log(TAG, "正在查询资讯列表");
        } else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new NewsListTask();
            loadTask.execute(cno, String.valueOf(page));
        }
    }

    final class NewsListTask extends AsyncTask<String, Integer, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            // The dialog appears only for an empty list, and not while listView.isRefreshing() returns true.
            if (newsList.size() == 0 && !listView.isRefreshing()) {
                LoadingDialog.show(context);
            }
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            return requestNewsList(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> m) {
            // Uses the same empty-list condition under which onPreExecute may have shown the
            // dialog.
            if (newsList.size() == 0) {
                LoadingDialog.dismiss();
            }

            try {
                // An empty map, as returned when the request failed, has no success key and goes
                // to the failure branch.
                if ((m.containsKey("success")) && ("true".equals(m.get("success").toString()))) {
                    // data is either the server's string or an empty list; that list prints as
                    // "[]", passes this length check and parses to an empty list handled below.
                    if (m.containsKey("data") && (m.get("data").toString().length() > 0)) {

                        List<Map<String, String>> listData = JSON.parseObject(m.get(
                                "data").toString(), new NewsListTypeReference(this));
                        if (listData != null && listData.size() > 0) {
                            AppLog.log(TAG, "请求资讯列表数量：" + listData.size());
                            // Page 1 replaces the rows and later pages append; setAdapter is
                            // called again to redraw with the grown list.
                            if (page == 1) {
                                newsList.clear();
                            }

                            newsList.addAll(listData);
                            AppLog.log(TAG, "mListMapData size ===" + newsList.size());
                            listView.setAdapter(adapter);
                        } else {
                            AppLog.log(TAG, "请求资讯列表为空：" + m.toString());
                            if (page == 1) {
                                AppLog.log(TAG, "248 clear() is called.");
                                newsList.clear();
                                AppLog.log(TAG, "mListMapData size ===" + newsList.size());
                                listView.setAdapter(adapter);
                                showToast(R.string.no_data);
                            } else {
                                showToast(R.string.no_more_data);
                            }
                            // Stepping page back makes the next pull-up request the same page
                            // again, e.g. an empty page 3 leaves page at 2, and the next ++page
                            // sends 3.
                            page--;
                        }
                    }

                } else {
                    AppLog.log(TAG, "请求资讯列表失败：" + m.toString());
                    if (page == 1) {
                        AppLog.log(TAG, "262 clear() is called.");
                        newsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    page--;
                    // errorHandler receives the raw response map.
                    errorHandler.handle(null, getActivity(), m, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Ends the pull animation whatever the outcome, including exceptions thrown while
                // parsing.
                listView.onRefreshComplete();
            }
            super.onPostExecute(m);
        }

        /**
         * 声明方法说明：请求资讯列表
         */
        private Map<String, Object> requestNewsList(String... params) {
            Map<String, Object> map = new HashMap<String, Object>();

            Map<String, String> args = new HashMap<String, String>();
            // The column number goes out as pcno and the page number as offset, with 40 rows per
            // request.
            args.put("pcno", params[0]);
            args.put("offset", params[1]);
            args.put("limit", "40");
            try {
                NewsApi api = new NewsApi();
                // Any exception leaves map empty, which onPostExecute treats as a failed request.
                map = api.requestNewsList("/controller/news/listData?", args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }
    }

    private static final String TAG = AppLog.makeTag(NewsListFragment.class, true);

    private static int counter = 0;

    private PullToRefreshListView listView;
    private NewsAdapter<Map<String, String>> adapter;
    ArrayList<Map<String, String>> newsList;

    int page = 0;
    private boolean loggedIn;

    /**
     * Built during field initialisation with this fragment, so the listener reads and writes page
     * and params directly.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new NewsListRefreshListener(this);

    Map<String, String> params;

    private String type;

    public NewsListFragment() {
    }

    public NewsListFragment(Map<String, String> params) {
        this(params, null);
    }

    /** The column and type also go into the arguments, which a fragment the system recreates gets back. */
    public NewsListFragment(Map<String, String> params, String type) {
        this.params = params;
        this.type = type;
        Bundle arguments = new Bundle();
        // putSerializable needs a Serializable value, so params is copied into a HashMap.
        arguments.putSerializable("params", new HashMap<String, String>(params));
        arguments.putString("type", type);
        setArguments(arguments);
    }
}
