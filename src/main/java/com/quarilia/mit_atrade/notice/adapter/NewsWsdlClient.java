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
    super("wsdlAdapter.action?");
  }
  
  /**
   * Posts to adminServerUrl + "/admin" + path and returns the parsed reply, or an empty map on
   * ExceptionThrow.
   */
  public static Map<String, Object> requestData(String paramString, Map<String, String> paramMap)
  {
    HashMap localHashMap = new HashMap();
    Map localObject;
    try
    {
      // This writes into the caller's map, so the "data" entry stays there after the call.
      paramMap.put("data", "json");
      HttpUtil.init();
      String str = HttpUtil.post(ATradeApp.adminServerUrl + "/admin" + paramString, paramMap);
      localObject = new HashMap();
      Map<String, String> localMap = JsonFormatter.parseToMap(str);
      // A reply lacking either "code" or "success" is treated as a connection error.
      if ((MapUtil.isEmpty(localMap)) || (!localMap.containsKey("code")) || (!localMap.containsKey("success")))
      {
        AppLog.log("NewsAdapter", "非按约定传递的json数据========>" + str);
        throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR);
      }
      localObject.putAll(localMap);
      // Afterwards "data" is a non-blank String, or an empty ArrayList when missing or blank, so
      // callers must accept both types.
      if ((MapUtil.hasValue(localMap, "data")) && (!"".equals(localMap.get("data").toString().trim()))) {
        localObject.put("data", localMap.get("data").toString());
      } else {
        localObject.put("data", new ArrayList());
      }
    }
    catch (ExceptionThrow localExceptionThrow)
    {
      localExceptionThrow.printStackTrace();
      localObject = localHashMap;
    }
    return localObject;
  }
}
