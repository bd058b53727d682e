/*
 * Shows a list whose header holds shortcut tiles and three sort tabs, with news rows below that
 * are fetched from the server. onCreateView inflates the layout, binds views through ButterKnife,
 * builds the header and sets finished; loadData then starts the first fetch once the fragment is
 * also visible. Each request type has its own AsyncTask field, so loadNewsList, changePraise and
 * changeFocus can check whether a task is pending, running or done. A successful praise or focus
 * response triggers a new list load. A successful list load refills newsList in place and posts
 * BusinessAdapterRefreshTask to the UI thread.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.hotnews.HotNewsAdapter;
import com.quarilia.mit_atrade.news.NewsApi;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_service_hotline)
    ImageView tvServiceHotline;
    @BindView(R.id.listview)
    ListView listview;

    private LinearLayout headerView;

    HotNewsAdapter adapter;

    RelativeLayout newsLayout;

    RelativeLayout newUserEducateLayout;

    RelativeLayout jiaoxueLayout;

    RelativeLayout welfareLayout;

    RelativeLayout pointsLayout;

    TextView hotText, tucaoText, focusText;

    RelativeLayout hotLayout, tucaoLayout, focusLayout;

    /**
     * Sort value passed to every list reload: the first load in loadData and the reload after each
     * successful praise or focus response.
     */
    String defaultSort = "2";

    /**
     * Backing rows for the list. loadData creates it, and ListTask clears and refills the same
     * instance, so it must exist before any list result arrives.
     */
    ArrayList<Map<String, String>> newsList;

    private ListTask listTask;

    /**
     * changePraise and changeFocus read these fields to decide whether to start, restart or drop a
     * request, so at most one request of each kind is in flight.
     */
    PraiseTask praiseTask;

    FocusTask focusTask;

    /**
     * Read once in onCreateView and used by ListTask, whereas PraiseTask and FocusTask look the
     * account up again for every request.
     */
    UserAccount account;

    int redColor, defaultColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container plays no part in resolving the root's
        // layout params.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_business, null);
        // Must run before any @BindView field is used; until then tvTitle and listview are still
        // null.
        ButterKnife.bind(this, view);
        tvTitle.setText("商圈");
        account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());
        redColor = getActivity().getResources().getColor(R.color.red_line);
        defaultColor = getActivity().getResources().getColor(R.color.bttom_def);

        // Sets the flag that loadData checks, so no fetch starts before the views above exist.
        finished = true;
        headerView = (LinearLayout) inflater.inflate(R.layout.layout_bussiness, null);//加载的是xml文件；

        newsLayout = (RelativeLayout)headerView.findViewById(R.id.iv_news);
        newsLayout.setOnClickListener(new OpenAnnounceListener(this));

        newUserEducateLayout = (RelativeLayout)headerView.findViewById(R.id.btn_new_user_educate);
        newUserEducateLayout.setOnClickListener(new NewbieSchoolClickListener(this));

        jiaoxueLayout = (RelativeLayout)headerView.findViewById(R.id.iv_jiaoxue);
        jiaoxueLayout.setOnClickListener(new TeachingCourseClickListener(this));

        welfareLayout = (RelativeLayout)headerView.findViewById(R.id.rv_fuli);
        welfareLayout.setOnClickListener(new WelfareZoneClickListener(this));

        pointsLayout = (RelativeLayout)headerView.findViewById(R.id.rv_jifen);
        pointsLayout.setOnClickListener(new MallClickListener(this));

        hotLayout = (RelativeLayout)headerView.findViewById(R.id.iv_hot);
        hotText = (TextView)headerView.findViewById(R.id.tv_hot);

        tucaoLayout = (RelativeLayout)headerView.findViewById(R.id.rl_tu_cao);
        tucaoText= (TextView)headerView.findViewById(R.id.tv_tucao);

        focusLayout = (RelativeLayout)headerView.findViewById(R.id.rl_foucus);
        focusText= (TextView)headerView.findViewById(R.id.tv_foucs);

        //文字变成红色
        hotText.setTextColor(redColor);

        // The other two tabs start unselected, with the default color and a plain white
        // background, while the hot tab gets the red text and the bordered background.
        focusText.setTextColor(defaultColor);
        tucaoText.setTextColor(defaultColor);

        hotText.setBackgroundResource(R.drawable.bussinessline_border);
        tucaoText.setBackgroundResource(R.color.white);
        focusText.setBackgroundResource(R.color.white);

        // Each tab listener is given this fragment. The styling above only sets the initial state.
        hotLayout.setOnClickListener(new BusinessTabHotClickListener(this));
        tucaoLayout.setOnClickListener(new BusinessTabAllClickListener(this));
        focusLayout.setOnClickListener(new BusinessTabFocusClickListener(this));

        // Added as a ListView header, so the tiles and tabs scroll together with the news rows.
        listview.addHeaderView(headerView);

        return view;

    }

    @Override
    protected final void loadData() {
        // Both flags must be true. onCreateView sets finished, and visibleToUser is inherited from
        // the base class.
        if (finished && visibleToUser)
        {
            // Created only on the first pass. Later calls reuse the same list but still start a
            // new fetch.
            if (newsList == null) {
                newsList = new ArrayList<>();
            }
            loadNewsList(defaultSort);//加载数据
        }
    }

    @OnClick(R.id.tv_service_hotline)
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the hotline id is handled. For any other view the intent is built and then dropped.
        switch (view.getId())
        {
            case R.id.tv_service_hotline:
                intent.setClass(getActivity(), AtyHotLine.class);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts a list fetch with the given sort. A RUNNING fetch is cancelled, so the list follows the
     * last tab tapped. A FINISHED task is replaced because an AsyncTask instance can execute only once.
     */
    final void loadNewsList(String sort) {
        // Created lazily on the first call. A new task is PENDING, so it runs straight away.
        if (listTask == null) {
            listTask = new ListTask();
        }
        if (listTask.getStatus() == AsyncTask.Status.PENDING) {
            listTask.execute(new String[]{sort});
        } else {
            // Same pattern as changeFocus and changePraise: there is one task field per request type.
            listTask.cancel(true);
            listTask = new ListTask();
            listTask.execute(new String[]{sort});
        }
    }

    // Sends a focus action for a news item; ignored while a previous request is still running
    void changeFocus(String id, String act) {
        if (focusTask == null) {
            focusTask = new FocusTask();
        }
        if (focusTask.getStatus() == AsyncTask.Status.PENDING) {
            focusTask.execute(new String[]{id, act});
        } else if (focusTask.getStatus() == AsyncTask.Status.FINISHED) {
            focusTask = new FocusTask();
            focusTask.execute(new String[]{id, act});
        }
    }

    // Sends a praise action for a news item; ignored while a previous request is still running
    void changePraise(String id, String act) {
        if (praiseTask == null) {
            praiseTask = new PraiseTask();
        }
        if (praiseTask.getStatus() == AsyncTask.Status.PENDING) {
            praiseTask.execute(new String[]{id, act});
        } else if (praiseTask.getStatus() == AsyncTask.Status.FINISHED) {
            praiseTask = new PraiseTask();
            praiseTask.execute(new String[]{id, act});
        }
    }

    /**
     * Sends one praise request off the UI thread. The cast of params to String[] works because
     * changePraise passes a String[] as the varargs array.
     */
    public final class PraiseTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return requestPraise((String[])params);
        }

        @Override
        protected final void onPostExecute(Object resultObject) {
            Map result = (Map)resultObject;

            try {
                // Comparing toString with "true" accepts either a Boolean or a String in the
                // parsed response. An empty map, which is what a failed request leaves, fails
                // containsKey, so nothing happens.
                if (result.containsKey("success") && "true".equals(result.get("success").toString())) {
                    if (result.containsKey("data") && result.get("data").toString().length() > 0) {
                        // The list is reloaded with defaultSort only when data is non-empty.
                        loadNewsList(defaultSort);
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as a success key with a null value, is logged and
                // swallowed, and the list is left as it was.
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }

        private Map<String, Object> requestPraise(String... args) {
            // Starts as an empty map, so a request that throws still hands onPostExecute a map it
            // can inspect.
            Map<String, Object> result = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // Argument order is id, then act, matching the array built in changePraise.
            params.put("id", args[0]);
            params.put("act", args[1]);
            UserAccount userAccount = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());
            // The account is added only when it has a user id; otherwise the request is sent
            // without it.
            if (userAccount.getUserId() != null) {
                params.put("account", userAccount.getUserId());
            }

            try {
                result = NewsApi.requestNewsList("/controller/news/ajaxPraise", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Works the same way as PraiseTask but posts to the focus endpoint. A successful response also
     * reloads the list.
     */
    public final class FocusTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return requestFocus((String[])params);
        }

        @Override
        protected final void onPostExecute(Object resultObject) {
            Map result = (Map)resultObject;

            try {
                if (result.containsKey("success") && "true".equals(result.get("success").toString())) {
                    if (result.containsKey("data") && result.get("data").toString().length() > 0) {
                        loadNewsList(defaultSort);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }

        private Map<String, Object> requestFocus(String... args) {
            Map<String, Object> result = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("id", args[0]);
            params.put("act", args[1]);
            UserAccount userAccount = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());
            if (userAccount.getUserId() != null) {
                params.put("account", userAccount.getUserId());
            }

            try {
                result = NewsApi.requestNewsList("/controller/news/ajaxFocus", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Fetches the news rows for one sort value and replaces the contents of newsList with the
     * parsed rows.
     */
    public final class ListTask extends AsyncTask {
        final BusinessFragment fragment = BusinessFragment.this;

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestList((String[])params);
        }

        @Override
        protected final void onPostExecute(Object resultObject) {
            Map result = (Map)resultObject;

            try {
                if (result.containsKey("success") && "true".equals(result.get("success").toString())) {
                    if (result.containsKey("data") && result.get("data").toString().length() > 0) {
                        // The list is cleared before parsing, so if parsing fails newsList stays
                        // empty and the adapter refresh is skipped.
                        newsList.clear();
                        // BusinessListTypeReference tells fastjson the element type. The rows are
                        // added to the existing newsList rather than assigned, so anything already
                        // holding that list sees them.
                        List list = JSON.parseObject(result.get("data").toString(), new BusinessListTypeReference(this));
                        newsList.addAll(list);

                        BusinessFragment.this.runOnUiThread(new BusinessAdapterRefreshTask(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }

        private Map<String, Object> requestList(String... args) {
            Map<String, Object> result = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // args[0] is the sort passed to loadNewsList. limit, offset and pcno have the same
            // values on every request.
            params.put("sortby", args[0]);
            params.put("limit", "20000");
            params.put("offset", "");
            params.put("pcno", "1004");
            // Uses the account cached in onCreateView, so a user id set after the view was created
            // is not sent here.
            if (BusinessFragment.this.account.getUserId() != null) {
                params.put("account", BusinessFragment.this.account.getUserId());
            }

            try {
                result = NewsApi.requestNewsList("/controller/news/listData?", params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
