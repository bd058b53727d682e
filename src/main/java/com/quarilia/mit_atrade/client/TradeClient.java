/*
 * Thin wrapper of TradeRequest: each method sends one directive code with its params and returns
 * the reply map. uploadPhoneInfo also reads fields out of the JSON in "data".
 */
package com.quarilia.mit_atrade.client;

import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.EntyPhoneInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Trade client of the JQ, TZP and SALE patterns.
 */
public final class TradeClient {

    /** Login with TRADERID and pwd; the same login as OTC's MT1100. */
    public Map<String, Object> login(Map<String, String> params) {
        return TradeRequest.request(params, "MT1100");
    }

    /** Uploads the device facts; RISKFLAG, AGREEFLAG and SIGNATURE of the reply data are lifted to the top. */
    public Map<String, Object> uploadPhoneInfo(EntyPhoneInfo info) {
        Map<String, Object> result = TradeRequest.request(info.toParams(), "MT2002");
        try {
            // A malformed "data" string is caught below, and the reply is returned without the
            // three keys. A key missing from the data is put as null.
            JSONObject data = JSON.parseObject((String) result.get("data"));
            if (data != null) {
                for (String key : new String[]{"RISKFLAG", "AGREEFLAG", "SIGNATURE"}) {
                    result.put(key, data.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
