/*
 * Wraps the server's api call and reads its replies. request sends one api code and its parameters
 * to serverUrl followed by /midservice/api?, and rows turns a reply's data text into a list of
 * string maps. Callers pass the result of request straight to rows. Both methods are static, so no
 * instance is needed to use them.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.api.BaseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one api code with its parameters to the trade server ("midservice").
 */
public final class TradeRequest extends BaseApi {

    public TradeRequest() {
        super("api?");
    }

    /** The reply map (result, msg, data as text), or an empty map when the call failed. */
    public static Map<String, Object> request(Map<String, ?> params, String api) {
        return callApi(ATradeApp.serverUrl + "/midservice/api?", params, api);
    }

    /** The rows of the list under key in a successful reply's data, values as text; else empty. */
    public static List<Map<String, String>> rows(Map<String, Object> reply, String key) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Only the success code 000000 is read; any other result, or a missing one, gives an empty
        // list.
        if ("000000".equals(reply.get("result"))) {
            try {
                JSONObject data = JSON.parseObject((String) reply.get("data"));
                JSONArray list = data == null ? null : data.getJSONArray(key);
                for (int i = 0; list != null && i < list.size(); i++) {
                    Map<String, String> row = new HashMap<String, String>();
                    for (Map.Entry<String, Object> entry : list.getJSONObject(i).entrySet()) {
                        // Values become text through toString and nulls stay null: data
                        // {"list":[{"id":7,"note":null}]} with key list gives one row with id→"7"
                        // and note→null.
                        row.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                    }
                    rows.add(row);
                }
            } catch (JSONException e) {
                // Rows read before the parse error stay in the returned list.
                e.printStackTrace();
            }
        }
        return rows;
    }
}
