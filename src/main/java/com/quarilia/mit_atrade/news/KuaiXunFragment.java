/*
 * Shows a paged flash-news list whose rows are parsed from a JSON string fetched off the UI
 * thread. loadData starts over with an empty list and no cursor. loadMoreIfAtEnd asks for the next
 * batch once the last row is on screen, passing the KID of the last row received as the cursor.
 * Each request runs in a fresh KuaiXunLoadTask kept in loadTask, and its rows are appended to
 * items, which the adapter shares. The footer's progress bar and label show while a response is
 * parsed and are hidden afterwards, and loading is true only during that parse.
 */
package com.quarilia.mit_atrade.news;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.news.list.ThirdNewsAdapter;
import com.quarilia.mit_atrade.rechange.fragment.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class KuaiXunFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tw_newshtird_list,
                container, false);

        listView = (ListViewForScrollView) v
                .findViewById(R.id.tw_info_hot_list);
        // items is the same list the adapter holds, so adding to it and calling
        // notifyDataSetChanged updates the rows.
        items = new ArrayList<KuaiXunItem>();
        adapter = new ThirdNewsAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        //底部视图
        loading = false;
        // The footer is added before any data arrives, and its progress bar and label are hidden
        // again when each response finishes.
        footer = new LoadMoreView(getContext());
        progressBar = (ProgressBar) footer.findViewById(R.id.id_loading_progressbar);
        loadingLabel = (TextView) footer.findViewById(R.id.id_loading_label);
        listView.addFooterView(footer);

        // Setting finished here lets loadData pass its check; whether a request is made still
        // depends on visibleToUser.
        finished = true;
        loadData();
        return v;
    }


    private LoadMoreView footer;
    private ProgressBar progressBar;
    private TextView loadingLabel;
    private boolean loading;

    /**
     * Paging cursor: empty asks for the first batch, otherwise it holds the KID of the last row of
     * the previous batch.
     */
    String lastKid = "";

    /**
     * 判断用户是否滑动到最后一项
     */
    public final void loadMoreIfAtEnd() {
        if (!loading) {
            // True once the visible rows reach the end, e.g. first visible 20 plus 11 on-screen
            // children gives 31, which meets a count of 31.
            if (listView.getFirstVisiblePosition() + listView.getChildCount() >= listView.getCount()) {

                loadKuaiXun(lastKid);
            }
        }
    }

    @Override
    protected final void loadData() {
        if (visibleToUser && finished) {
            // The cursor and rows are reset so the reply replaces the list instead of being
            // appended to it.
            lastKid = "";
            items.clear();
            loadKuaiXun(lastKid);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private KuaiXunLoadTask loadTask;


    /**
     * An AsyncTask can run only once, so a finished task is replaced with a new one; a call made
     * while one is running is only logged, and its kid is dropped.
     */
    private void loadKuaiXun(String kid) {
        if (loadTask == null) {
            loadTask = new KuaiXunLoadTask();
        }
        if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
            loadTask.execute(kid);
        } else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            AppLog.log(TAG, "正在查询资讯列表");
        } else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new KuaiXunLoadTask();
            loadTask.execute(kid);
        }
    }

    private final class KuaiXunLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestKuaiXun(params);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            try {
                // loading stays true until the finally block below, so loadMoreIfAtEnd ignores
                // scroll checks while rows are being added.
                loading = true;
                progressBar.setVisibility(View.VISIBLE);
                loadingLabel.setVisibility(View.VISIBLE);
                // An empty reply, whether failed or blank, skips parsing, but the finally block
                // still hides the footer.
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray kuaixunList = jsonObject.getJSONArray("KuaiXunList");
                // Only the first element of KuaiXunList is read, and its K_Date is copied into
                // every row; a missing key or an empty array throws, is caught below and leaves
                // items unchanged.
                String k_date = kuaixunList.getJSONObject(0).getString("K_Date");

                JSONArray k_list = kuaixunList.getJSONObject(0).getJSONArray("K_List");
                progressBar.setVisibility(View.VISIBLE);
                loadingLabel.setText("正在加载");

                if (k_list.length() == 0) {
                    showToast("没有更多数据");
                } else {
                    for (int i = 0; i < k_list.length(); i++) {
                        JSONObject item = k_list.getJSONObject(i);
                        KuaiXunItem kuaiXunItem = new KuaiXunItem();
                        kuaiXunItem.kid = item.getString("KID");
                        kuaiXunItem.time = item.getString("Time");
                        kuaiXunItem.title = item.getString("Title");
                        kuaiXunItem.date = k_date;
                        kuaiXunItem.fontColor = item.getString("FontColor");
                        // The last row's KID becomes the cursor for the next loadMoreIfAtEnd call.
                        if (i == k_list.length() - 1) {
                            lastKid = item.getString("KID");
                        }
                        items.add(kuaiXunItem);
                    }
                    AppLog.log(TAG, "加载数据完成=====" + lastKid);

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                AppLog.log(TAG, "移除加载更多");
                loading = false;

                progressBar.setVisibility(View.GONE);
                loadingLabel.setVisibility(View.GONE);
            }
        }

        /**
         * Asks for 30 rows and sends kid only when the cursor is non-empty, so the first page
         * carries only size; any exception leaves result empty, which onPostExecute treats as no
         * data.
         */
        private String requestKuaiXun(String... params) {
            String result = "";
            Map<String, String> args = new HashMap<String, String>();
            args.put("size", "30");
            if (!TextUtils.isEmpty(params[0])) {
                args.put("kid", params[0]);
            }

            try {
                NewsApi api = new NewsApi();
                result = api.fetchKuaiXun(args);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }
    }

    private static final String TAG = AppLog.makeTag(KuaiXunFragment.class, true);


    private ListViewForScrollView listView;
    private ThirdNewsAdapter adapter;
    private ArrayList<KuaiXunItem> items;

    public KuaiXunFragment() {
    }
}
