/*
 * Queries sign info for the configured ware through order.tradeApi and copies it into
 * order.signed, sellNum and buyNum. refreshSignState runs afterwards whether or not the query
 * succeeded, so the view is redrawn either way. The response's data is a JSON string whose DATA
 * field is itself a JSON array string, so it is parsed twice.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlaceOrderSignLoader implements Runnable {
    final AtyPlaceOrder order;

    PlaceOrderSignLoader(AtyPlaceOrder order) {
        this.order = order;
    }

    @Override
    public final void run() {
        HashMap params = new HashMap();
        params.put("WAREID", ATradeApp.appConfig.getWareId());
        Map response = this.order.tradeApi.querySignInfo(params);
        // Proceeds only when result is "000000" and data is present and is not the literal text
        // "null"; otherwise the fields keep their earlier values.
        if("000000".equals(response.get("result")) && response.get("data") != null && !"null".equals(response.get("data"))) {
            Map dataMap = JsonFormatter.parseToMap((String)response.get("data"));
            if(dataMap.get("DATA") != null) {
                try {
                    JSONArray array = new JSONArray((String)dataMap.get("DATA"));

                    // Each item overwrites the same three fields, so with several items only the
                    // last one's values remain, and an empty array changes nothing.
                    for(int index = 0; index < array.length(); ++index) {
                        JSONObject item = array.getJSONObject(index);
                        if("Y".equals(item.getString("ISSIGN"))) {
                            this.order.signed = true;
                        } else {
                            this.order.signed = false;
                        }

                        // Both order counts are formatted to two decimals.
                        this.order.sellNum = NumberUtil.format(item.getString("SORDNUM"), 2);
                        this.order.buyNum = NumberUtil.format(item.getString("BORDNUM"), 2);
                    }
                } catch (JSONException e) {
                    // A malformed array or a missing key ends the loop, and values set from
                    // earlier items are kept.
                    e.printStackTrace();
                }
            }
        }

        AtyPlaceOrder.refreshSignState(this.order);
    }
}
