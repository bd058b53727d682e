/*
 * Posts form parameters to the admin server and turns the JSON reply into a map. requestData adds
 * "data"="json" and posts to adminServerUrl + "/admin" + path. The reply is kept only if it is
 * non-empty and has both "code" and "success". Otherwise the body is logged, an ExceptionThrow is
 * raised and caught, and the caller gets an empty map.
 */
package com.quarilia.mit_atrade.notice.adapter;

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

public final class NewsWsdlClient
  extends BaseApi
{
  public NewsWsdlClient()
  {
    // Relative action string passed to BaseApi; requestData is static and builds its own URL
    // instead.
    super("wsdlAdapter.action?");
  }
  
  public static Map<String, Object> requestData(String path, Map<String, String> params)
  {
    Map result = new HashMap();
    try
    {
      // Writes into the caller's map, so params must be mutable and will still hold "data"
      // afterwards.
      params.put("data", "json");
      HttpUtil.init();
      String body = HttpUtil.post(ATradeApp.adminServerUrl + "/admin" + path, params);
      Map<String, String> reply = JsonFormatter.parseToMap(body);
      if ((MapUtil.isEmpty(reply)) || (!reply.containsKey("code")) || (!reply.containsKey("success")))
      {
        AppLog.log("NewsAdapter", "非按约定传递的json数据========>" + body);
        // Caught at the end of the method, so callers never see this exception, only an empty
        // result.
        throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR);
      }
      result.putAll(reply);
      // Normalizes "data": non-blank text is kept as a String, and a missing or blank value
      // becomes an empty ArrayList. Callers must therefore handle either type under that key.
      if ((MapUtil.hasValue(reply, "data")) && (!"".equals(reply.get("data").toString().trim()))) {
        result.put("data", reply.get("data").toString());
      } else {
        result.put("data", new ArrayList());
      }
    }
    catch (ExceptionThrow e)
    {
      e.printStackTrace();
    }
    return result;
  }
}
