/*
 * Wraps the two HTTP calls behind the news screens. requestNewsList posts form arguments to the
 * admin server and returns the decoded top-level JSON as a map. fetchKuaiXun performs a GET
 * against the app server and returns the raw body. On a reply without code or success,
 * requestNewsList returns an empty map, and fetchKuaiXun returns an empty string when its request
 * throws.
 */
package com.quarilia.mit_atrade.news;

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

public final class NewsApi extends BaseApi {

    /**
     * 创建一个新的实例 NewsApi.
     */
    public NewsApi() {
        super("wsdlAdapter.action?");
    }

    /**
     * 声明方法说明：请求资讯列表
     */
    public static Map<String, Object> requestNewsList(String path,
                                                      Map<String, String> args) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // data=json is added to the caller's own map, so the passed args are changed.
            args.put("data", "json");
            String requestJson = "";
            HttpUtil.init();
            requestJson = HttpUtil.post(ATradeApp.adminServerUrl + "/admin" + path, args);
            AppLog.log("NewsAdapter", "资讯请求结果：" + requestJson);
            Map<String, String> jsonMap = JsonFormatter.parseToMap(requestJson);
            // Replies missing code or success are rejected by throwing ExceptionThrow, which the
            // catch below absorbs, so the method returns the still-empty map.
            if (MapUtil.isEmpty(jsonMap)
                    || !jsonMap.containsKey("code")
                    || !jsonMap.containsKey("success")) {
                AppLog.log("NewsAdapter", "非按约定传递的json数据========>" + requestJson);
                throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR,
                        ExceptionThrow.MSG_CONNECT_ERROR);
            } else {
                map.putAll(jsonMap);
                // data is normalised to either its string form or an empty list, so callers can
                // always call toString on it; an empty list prints as "[]".
                if (MapUtil.hasValue(jsonMap, "data")
                        && !"".equals(jsonMap.get("data").toString().trim())) {
                    map.put("data", jsonMap.get("data").toString());
                } else {
                    map.put("data", new ArrayList<Map<String, String>>());
                }
            }
        } catch (ExceptionThrow e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取快讯列表
     */
    public static String fetchKuaiXun(Map<String, String> args) {
        String requestJson = "";
        try {
            HttpUtil.init();
            requestJson = HttpUtil.get(ATradeApp.serverUrl + "/api/kuaixun/getlist", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson;
    }
}
