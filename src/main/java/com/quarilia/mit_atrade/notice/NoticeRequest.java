/*
 * Posts a list request to the admin server and turns the JSON reply into a map.
 * requestAnnounceList adds data=json to the caller's params and posts to adminServerUrl + "/admin"
 * + the given path. The reply must hold both "code" and "success"; all its fields are then copied,
 * and "data" is replaced by its string form or an empty ArrayList. On an ExceptionThrow the stack
 * trace is printed and an empty map is returned, so callers must check "success" before reading.
 */
package com.quarilia.mit_atrade.notice;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯相关接口
 * 
 */
public final class NoticeRequest extends BaseRequest {

	/**
	 * The base address goes to BaseRequest; the static requestAnnounceList builds its own URL and
	 * does not use it.
	 */
	public NoticeRequest() {
		super(ATradeApp.adminServerUrl + "/controller/column/listData?");
	}

	/**
	 * 请求资讯新闻列表
	 * @param requestAdress 请求地址
	 * @param params  请求参数
	 */
	public static Map<String, Object> requestAnnounceList(String requestAdress,
			Map<String, String> params) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			// Writes into the caller's map, so the caller sees the added data=json entry.
			params.put("data", "json");
			HttpUtil.init();
			String result = HttpUtil.post(ATradeApp.adminServerUrl+"/admin"+requestAdress, params);
			resultMap = new HashMap<String, Object>();
			Map<String, String> rtnMap = JsonFormatter.parseToMap(result);
			// An empty or unparsable reply is raised as a connection error and ends with the empty
			// result.
			if (MapUtil.isEmpty(rtnMap)) {
				throw new ExceptionThrow(
						ExceptionThrow.EXCE_TYPE_BLLERROR,
						ExceptionThrow.MSG_CONNECT_ERROR);
			}
			if (rtnMap.containsKey("code") && rtnMap.containsKey("success")) {
				resultMap.putAll(rtnMap);
			} else {
				throw new ExceptionThrow(
						ExceptionThrow.EXCE_TYPE_BLLERROR,
						ExceptionThrow.MSG_CONNECT_ERROR);
			}

			// After this step "data" is either a non-blank String or an empty ArrayList, so
			// readers must allow for both types.
			if (MapUtil.hasKey(rtnMap, "data") && !"".equals(rtnMap.get("data").toString().trim())) {
				resultMap.put("data",rtnMap.get("data").toString());
			}else{
				resultMap.put("data",new ArrayList());
			}
		} catch (ExceptionThrow e) {
			e.printStackTrace();
		}
		return resultMap;
	}
}
