/*
 * Shows the user's discount coupons in a pull-to-refresh list. onCreate binds the views, builds
 * the adapter over couponList and calls loadCoupons. requestCoupons is the load step: guarded by
 * loading, it posts a start task, fetches from TradeApi, passes the result to handleResult and
 * posts an end task. handleResult turns the response into a list of string maps and posts either a
 * list update or an error task to the UI thread, so the fetching and parsing can run on another
 * thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trademarket.adapter.AdapterDiscountCoupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类名: AtyDiscountCouponList<br>
 * 描述: 优惠券列表页面<br>
 */
public class AtyDiscountCouponList extends AtyBase {

    private static final String TAG = AtyDiscountCouponList.class.getSimpleName();
    @BindView(R.id.ibtnBack)
    ImageButton mIbtnBack;
    @BindView(R.id.txtTitle)
    TextView mTvTitle;
    @BindView(R.id.lv_content)
    PullToRefreshListView mLvContent;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.tv_set)
    TextView mTvSet;

    private TradeApi couponRequest;

    /**
     * Backing list handed to the adapter in onCreate; rows parsed in handleResult go to
     * CouponListUpdateTask rather than being added here directly.
     */
    ArrayList<Map<String, String>> couponList;
    View emptyView;
    AdapterDiscountCoupon adapter;

    /**
     * Set for the whole of requestCoupons, so a call that arrives while a request is running
     * returns without doing anything.
     */
    boolean loading;

    /**
     * 描述: 请求优惠券列表并处理结果，正在请求时不重复请求 <br>
     */
    static void requestCoupons(AtyDiscountCouponList activity) {
        if (!activity.loading) {
            activity.loading = true;
            activity.runOnUiThread(new CouponLoadStartTask(activity));
            // The query is sent an empty parameter map; its result goes through a raw Map cast to
            // reach the String-to-String map handleResult expects.
            activity.handleResult((Map) TradeApi.queryDiscountCoupons(new HashMap<>()));
            // The end task is posted after either branch of handleResult, since both return
            // normally.
            activity.runOnUiThread(new CouponLoadEndTask(activity));
            activity.loading = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_revoke_history layout, which supplies the title bar, lv_content list
        // and ll_empty views bound below.
        setContentView(R.layout.activity_revoke_history);
        ButterKnife.bind(this);
        setTopBarTransparent();
        mTvTitle.setText("我的优惠券");
        mTvSet.setVisibility(View.INVISIBLE);

        // Inflated with no parent view.
        emptyView = getLayoutInflater().inflate(R.layout.listview_no_data_layout, null);

        couponList = new ArrayList<Map<String, String>>();
        adapter = new AdapterDiscountCoupon(this, couponList);
        mLvContent.setAdapter(adapter);
        mLvContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The refresh listener is given this activity; because of the mode set above, only pulls
        // from the top of the list trigger it.
        mLvContent.setOnRefreshListener(new CouponListPullRefreshListener(this));

        couponRequest = new TradeApi();

        // Loading starts only after the adapter and refresh listener are in place, so results
        // posted to the UI thread find the list ready.
        loadCoupons();
    }

    /**
     * 方法名: loadCoupons<br>
     * 描述: 请求优惠券列表 <br>
     * 返回: void <br>
     */
    final void loadCoupons() {
        CouponLoadThread thread = new CouponLoadThread(this);
        thread.start();
    }


    /**
     * 方法名: handleResult<br>
     * 描述: 请求列表结束，处理结果 <br>
     * 返回: void <br>
     */
    final void handleResult(final Map<String, String> resultMap) {
        // Only this exact result code counts as success; any other value, including a missing one,
        // takes the error branch.
        if ("000000".equals(resultMap.get("result"))) {
            ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            // A missing data entry or the literal text "null" leaves rows empty, and the empty
            // list is still posted.
            if (resultMap.get("data") != null && !"null".equals(resultMap.get("data"))) {
                Map<String, String> map = JsonFormatter.parseToMap(resultMap.get("data"));
                if (map.get("DATA") != null) {
                    try {
                        // For example, DATA holding a JSON array of three objects yields three
                        // maps in rows, in array order.
                        JSONArray resultArr = new JSONArray(map.get("DATA"));
                        Map<String, String> couponMap;
                        for (int i = 0; i < resultArr.length(); i++) {
                            couponMap = JsonFormatter.objectToMap(resultArr.getJSONObject(i));
                            rows.add(couponMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            runOnUiThread(new CouponListUpdateTask(this, rows));
        } else {
            Log.e(TAG, "getData: " + resultMap.get("msg"));
            // The whole result map is handed to the error task.
            runOnUiThread(new CouponErrorUpdateTask(this, resultMap));
        }
    }

    /**
     * 方法名: onBackPressed <br>
     * 描述: 返回 <br>
     */
    @OnClick(R.id.ibtnBack)
    @Override
    public void onBackPressed() {
        // finish is called after super.onBackPressed.
        super.onBackPressed();
        finish();
    }

}
