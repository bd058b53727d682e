/*
 * Shows the traders ranked by return in a pull-to-refresh list, reusing the layout of the
 * revoked-order screen. onCreate binds the views, builds a RankListAdapter over items and starts a
 * TradeRankLoadThread. loadRank runs TradeApi.queryTradeRank on the calling thread, guarded by the
 * loading flag, and passes the reply to handleResult. handleResult posts either a TradeRankUpdater
 * built with the "DATA" rows or a toast runnable to the UI thread.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trademarket.adapter.RankListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易排行: the traders ranked by return, pulled down to reload.
 */
public class AtyTradeRank extends AtyBase {

    private static final String TAG = AtyTradeRank.class.getSimpleName();

    ImageButton mIbtnBack;
    TextView mTvTitle;
    TextView mTvSet;
    PullToRefreshListView mLvContent;
    LinearLayout mLlEmpty;
    LinearLayout mLlTitleBar;

    /**
     * Row list the adapter is built over in onCreate.
     */
    ArrayList<Map<String, String>> items;
    View emptyView;
    RankListAdapter adapter;
    /**
     * Read and set by loadRank to drop overlapping queries. It is true only during one query.
     */
    boolean loading;

    /**
     * Queries the list on the calling thread; a call while one is running is dropped.
     */
    static void loadRank(AtyTradeRank activity) {
        if (!activity.loading) {
            // Raised before the request, so a call that comes in while the request is running
            // returns at the check above.
            activity.loading = true;
            activity.runOnUiThread(new TradeRankRefreshComplete(activity));
            // Blocks nothing but the calling thread. The parameter map is empty, and the reply is
            // cast so it can be read as strings.
            activity.handleResult((Map) TradeApi.queryTradeRank(new HashMap<String, Object>()));
            activity.runOnUiThread(new TradeRankLoadComplete(activity));
            // Reset once the runnables are posted. They may not have run yet.
            activity.loading = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke_history);
        // Binding needs the views that setContentView inflated, so it cannot move above that call.
        ButterKnife.bind(this);
        setTopBarTransparent();
        mTvTitle.setText("交易排行");
        mTvSet.setVisibility(View.INVISIBLE);
        // Inflated without a parent view.
        emptyView = getLayoutInflater().inflate(R.layout.listview_no_data_layout, null);
        items = new ArrayList<Map<String, String>>();
        adapter = new RankListAdapter(this, items);
        mLvContent.setAdapter(adapter);
        // Restricts the list to pull-down refresh.
        mLvContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvContent.setOnRefreshListener(new TradeRankRefreshListener(this));
        // Fetches the ranking as soon as the screen is created.
        refreshData();
    }

    final void refreshData() {
        // One new thread per call. Overlapping calls are filtered by loading.
        new TradeRankLoadThread(this).start();
    }

    /**
     * Only "000000" replaces the rows; on failure the old rows stay and msg is shown.
     */
    final void handleResult(Map<String, String> resultMap) {
        // A reply without "result" yields null. Because the constant is on the left, that null
        // fails the equals and is treated as an error.
        if ("000000".equals(resultMap.get("result"))) {
            // Rows are taken from the "DATA" entry of the reply.
            runOnUiThread(new TradeRankUpdater(this, TradeRequest.rows((Map) resultMap, "DATA")));
        } else {
            Log.e(TAG, "loadRank: " + resultMap.get("msg"));
            runOnUiThread(new TradeRankToastRunnable(this, resultMap));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
