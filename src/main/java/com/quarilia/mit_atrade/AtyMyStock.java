/*
 * Shows the user's stock quota as a pull-to-refresh list. Every load, whether on resume or on a
 * pull in either direction, runs QueryStockTask. TradeApi.queryMyStock is called off the UI
 * thread; then, on the UI thread, each entry of the reply's data.DATA array becomes one string
 * map, and these maps replace the rows in stockList, which the adapter shows. A reply whose result
 * field isn't "000000" shows replyMessage as a toast, and an empty or unparsable array keeps the
 * old rows.
 */
package com.quarilia.mit_atrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trademarket.TradeApi;
import com.quarilia.mit_atrade.trapattern.common.adapter.AdapterMyStock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的库存.
 */
public class AtyMyStock extends AtyBase {
    @BindView(R.id.trade_ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.trade_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout mLlTitleBar;
    private static final String logTag = AppLog.makeTag(AtyMyStock.class, true);
    /**
     * Public and static, so it applies to every instance; it only controls whether
     * getStringOrDefault prints JSONException stack traces.
     */
    public static boolean debugEnabled = true;
    private TradeApi tradeService;
    private AdapterMyStock adapter;
    /**
     * The adapter is built on this list object, so rows are changed in place with clear and
     * addAll, and notifyDataSetChanged follows each change.
     */
    private ArrayList<Map<String, String>> stockList = new ArrayList<Map<String, String>>();
    @BindView(R.id.listview_my_stock)
    PullToRefreshListView listviewMyStock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stock);
        ButterKnife.bind(this);

        setTopBarTransparent();
        ATradeApp.getInstance().addActivity(this);
        mTvTitle.setText("我的额度");
        // Inflated with a null root, so the root attributes of the layout are not turned into
        // layout params.
        View listHintView = getLayoutInflater().inflate(R.layout.listview_no_data_layout, null);

        tradeService = new TradeApi();
        adapter = new AdapterMyStock<Map<String, String>>(AtyMyStock.this, stockList);
        listviewMyStock.setAdapter(adapter);
        listviewMyStock.setMode(PullToRefreshBase.Mode.BOTH);
        listviewMyStock.setEmptyView(listHintView);
        // The list is not paged: a pull either way asks for it again.
        listviewMyStock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                new QueryStockTask().execute();
            }

            @Override
            public void onPullUpToRefresh() {
                new QueryStockTask().execute();
            }
        });
    }

    /**
     * onResume runs after onCreate and again each time the screen returns, so the list reloads
     * every time. With pulls as well, several tasks can be running at once, and the last one to
     * finish sets the rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new QueryStockTask().execute();
    }

    private class QueryStockTask extends AsyncTask<Object, Integer, Map> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The request parameter map is always empty; any arguments passed to execute are ignored.
         */
        @Override
        protected Map doInBackground(Object... params) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            return TradeApi.queryMyStock(paramMap);
        }


        @Override
        protected void onPostExecute(final Map result) {
            super.onPostExecute(result);
            listviewMyStock.onRefreshComplete();
            AppLog.log(logTag, JsonFormatter.format(result.toString(), "  "));
            // Comparing from the literal side means a missing result entry counts as failure
            // instead of throwing.
            if ("000000".equals(result.get("result"))) {
                Map<String, String> rowMap;
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();

                try {
                    // The reply's data value is parsed as a JSON object and its DATA value as an
                    // array; e.g. {"DATA":[{"a":1},{"b":"x"}]} yields two maps, {a=1} and {b=x}.
                    JSONObject jsonObject = new JSONObject(result.get("data").toString());
                    JSONArray jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rowObject = jsonArray.getJSONObject(i);
                        rowMap = jsonToMap(rowObject);
                        list.add(rowMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty result keeps the current rows on screen and only writes a log entry.
                if (list.size() > 0) {
                    stockList.clear();
                    stockList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    AppLog.log(logTag, "暂无数据");
                }
            } else {
                showToast(replyMessage(result));
            }
        }
    }

    // 将JSON对象的每个字段以字符串形式放入Map
    private static Map<String, String> jsonToMap(JSONObject json) {
        // Returns null for a null object. Otherwise it returns one entry per key, with each value
        // as getStringOrDefault gives it, so numbers and nested JSON appear in their string form.
        HashMap<String, String> map;
        if (json == null) {
            map = null;
        } else {
            map = new HashMap<String, String>();
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                MapUtil.put(map, key, getStringOrDefault(json, key, ""));
            }
        }
        return map;
    }

    /**
     * Returns defaultValue for a null object, for a key that StringUtil.isEmpty accepts, or for a
     * key whose value getString can't read; otherwise it returns the value as a string.
     */
    private static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        try {
            if (json != null) {
                if (StringUtil.isEmpty(key)) return defaultValue;
                return json.getString(key);
            }
        } catch (JSONException e) {
            if (debugEnabled) e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The back button only finishes the activity.
     */
    @OnClick(R.id.trade_ibtn_back)
    void clicked() {
        finish();
    }


}
