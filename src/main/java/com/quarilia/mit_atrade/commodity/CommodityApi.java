/*
 * Posts one API directive to the midservice endpoint and turns the JSON reply into a flat map for
 * the caller. requestCommodities wraps the api name and any params into a one-element directives
 * list, sends it as the "directives" form field through HttpUtil, and parses the reply with
 * JsonFormatter. A reply that is empty or lacks a "result" key raises ExceptionThrow. That
 * exception is caught here along with any ExceptionThrow from the calls above, so the caller gets
 * an empty map. Otherwise every parsed entry is copied, and "data" is rewritten as a string.
 */
package com.quarilia.mit_atrade.commodity;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.api.BaseApi;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nobject.common.js.JSONUtils;

/**
 * 优选商品的API
 *
 */
public final class CommodityApi extends BaseApi {

    public CommodityApi() {
        super("api?");
    }


    /**
     * Built once when the class initializes, so the URL uses whatever ATradeApp.serverUrl held at
     * that moment.
     */
    final private static String apiUrl = ATradeApp.serverUrl + "/midservice/api?";

    /**
     * 获取商品信息
     */
    public static Map<String, Object> requestCommodities(Map<String, String> params, String api) {
        Map<String, Object> result = new HashMap<>();

        try {
            HttpUtil.init();
            String aipUrl = apiUrl;
            //请求参数
            Map<String, String> form = new HashMap<String, String>();
            List<Map<String, Object>> directives = new ArrayList<Map<String, Object>>();
            Map<String, Object> directive = new HashMap<String, Object>();
            directive.put("api", api);
            // An empty params map leaves the "params" key out entirely, so the server receives
            // only the api name.
            if (params.size() > 0)
                directive.put("params", params);
            directives.add(directive);
            form.put("directives", JSONUtils.toString(directives));
            String json = HttpUtil.post(aipUrl, form);

            AppLog.log("CommodityAdapter", "优选商品的请求结果是：" + json);

            result = new HashMap<>();

            Map<String, String> joson_resultDetal = JsonFormatter.parseToMap(json);
            if (MapUtil.isEmpty(joson_resultDetal) || !joson_resultDetal.containsKey("result")) {
                AppLog.log("CommodityAdapter", "非按约定传递的json数据========>" + json);
                throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR);
            }
            result.putAll(joson_resultDetal);

            // "data" is kept only when present and non-blank after trimming, so a value of "  "
            // becomes "".
            if (MapUtil.hasValue(joson_resultDetal, "data") && !"".equals(joson_resultDetal.get("data").toString().trim())) {
                result.put("data", joson_resultDetal.get("data").toString());
            } else {
                result.put("data", "");
            }

        } catch (ExceptionThrow et) {
            et.printStackTrace();
            // on failure an empty map is returned
            result = new HashMap<>();
        }

        return result;
    }

}
