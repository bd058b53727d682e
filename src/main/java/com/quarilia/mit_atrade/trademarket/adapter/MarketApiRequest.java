/*
 * Sends one named market API call to the backup server and returns the parsed reply as a map.
 * requestMarketData wraps the api name and any parameters in a one-element directives JSON array
 * and posts it as a form field. It copies the reply when the reply has a result key. A reply
 * without one is logged and turned into an ExceptionThrow that the same method catches, so the
 * caller gets an empty map instead of an exception.
 */
package com.quarilia.mit_atrade.trademarket.adapter;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.api.BaseApi;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.nobject.common.js.JSONUtils;

/**
 * 行情版的api调用类
 */
public final class MarketApiRequest extends BaseApi {

    /**
     * Built once when the class loads, so a later change to ATradeApp.serverUrlBackup does not
     * reach this URL.
     */
    private static final String baseUrl = ATradeApp.serverUrlBackup + "/midservice/api?";

    public MarketApiRequest() {
        super("api?");
    }

    /**
     * 请求行情
     * @param params 请求参数
     * @param api 请求的api名称
     * @return 请求结果，失败时为空的Map
     */
    public static Map<String, Object> requestMarketData(Map<String, String> params, String api) {
        Map<String, Object> result = new HashMap<>();

        try {
            //行情请求
            HttpUtil.init();
            Map<String, String> requestParams = new HashMap<>();
            ArrayList<Map<String, Object>> directives = new ArrayList<>();
            Map<String, Object> directive = new HashMap<>();
            directive.put("api", api);
            // An empty params map leaves the params key out of the directive; a null map throws
            // NullPointerException here.
            if (params.size() > 0) {
                directive.put("params", params);
            }
            directives.add(directive);
            // The request carries a single form field, directives, holding for example
            // [{"api":"x","params":{...}}].
            requestParams.put("directives", JSONUtils.toString(directives));
            String response = HttpUtil.post(baseUrl, requestParams);
            AppLog.log("MarketOrderAdpter","当前商品持仓明细请求结果是：" + response);

            result = new HashMap<>();
            Map<String, String> json = JsonFormatter.parseToMap(response);
            if (!MapUtil.isEmpty(json) && json.containsKey("result")) {
                result.putAll(json);
                // data is stored in its string form, and a missing or blank value becomes the
                // empty string, so after a good reply data is always present.
                if (MapUtil.hasValue(json, "data") && !"".equals(json.get("data").toString().trim())) {
                    result.put("data", json.get("data").toString());
                } else {
                    result.put("data", "");
                }
            } else {
                AppLog.log("MarketOrderAdpter", "非按约定传递的json数据========>" + response);
                ExceptionThrow error = new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR);
                throw error;
            }
        } catch (ExceptionThrow e) {
            // Only ExceptionThrow is caught here; on the path that throws it above, result is
            // still the empty map when returned.
            e.printStackTrace();
        }

        return result;
    }
}
