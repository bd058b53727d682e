/*
 * Sends one named directive with string parameters to the midservice endpoint and returns the
 * decoded reply as a map. postDirective wraps the directive as a one-element JSON array in the
 * form field directives, posts it, and requires the reply to hold a result key. data is normalised
 * to a string, with blank or missing becoming the empty string. Only ExceptionThrow is caught, and
 * then the returned map is empty, so callers detect failure by data being null.
 */
package com.quarilia.mit_atrade.rechange.fragment;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.api.BaseApi;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nobject.common.js.JSONUtils;

/**
 * Api接口请求帮助类
 */
public final class MidServiceApi extends BaseApi {

    /**
     * Built once when the class loads, from the value of ATradeApp.serverUrlBackup at that moment.
     */
    private static final String API_URL = ATradeApp.serverUrlBackup + "/midservice/api?";

    public MidServiceApi() {
        super("api?");
    }

    /**
     * 发送指令请求
     */
    public static Map<String, Object> postDirective(Map<String, String> params, String directive) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            HttpUtil.init();
            // 构造请求参数
            Map<String, String> paramsMap = new HashMap<String, String>();
            List<Map<String, Object>> dirs = new ArrayList<Map<String, Object>>();
            Map<String, Object> mapDirs = new HashMap<String, Object>();
            mapDirs.put("api", directive);
            // An empty params map leaves the params key out, so the directive object then holds
            // only api.
            if (params.size() > 0) {
                mapDirs.put("params", params);
            }

            dirs.add(mapDirs);
            paramsMap.put("directives", JSONUtils.toString(dirs));

            String jsonResult = HttpUtil.post(API_URL, paramsMap);

            Map<String, String> datamap = JsonFormatter.parseToMap(jsonResult);
            // A reply that does not decode to a map with a result key is treated as a connection
            // error. The throw is caught below, and the empty map is returned.
            if (MapUtil.isEmpty(datamap) || !datamap.containsKey("result")) {
                AppLog.log("PayListAdapter", "非按约定传递的json数据========>" + jsonResult);
                throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR,
                        ExceptionThrow.MSG_CONNECT_ERROR);
            }

            result.putAll(datamap);
            // Non-blank data keeps its untrimmed text, while "  " or a missing entry becomes "".
            // Callers can therefore tell a failed call (null) from an empty reply ("").
            if (MapUtil.hasValue(datamap, "data") && !"".equals(datamap.get("data").toString().trim())) {
                result.put("data", datamap.get("data").toString());
            } else {
                result.put("data", "");
            }
        } catch (ExceptionThrow e) {
            e.printStackTrace();
        }
        return result;
    }
}
