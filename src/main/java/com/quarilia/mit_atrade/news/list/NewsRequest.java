package com.quarilia.mit_atrade.news.list;

import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.request.RequestClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯模块后台请求
 * 
 */
public final class NewsRequest {
	protected RequestClient client;

	/** 请求地址的根地址 */
	private String baseUrl;

	/**
	 * 构造方法
	 */
	public NewsRequest(String baseUrl) {
		// The instance client is bound to baseUrl. The static post helpers below take a full url
		// instead.
		this.baseUrl = baseUrl;
		this.client = new RequestClient(
				this.baseUrl);
	}

	/**
	 * postForm posts to baseUrl + url; postJson and postData take a full url. An ExceptionThrow
	 * is printed and yields an empty map, so callers must check keys.
	 */
	public Map<String, Object> postForm(String url,
			Map<String, String> params) {
		Map<String, Object> resulMap = new HashMap<String, Object>();
		try {
			resulMap = RequestClient
					.post(baseUrl + url, params);
		} catch (ExceptionThrow e) {
			e.printStackTrace();
		}
		return resulMap;
	}

	public static Map<String, Object> postJson(String url,
			Map<String, String> params) {
		Map<String, Object> resulMap = new HashMap<String, Object>();
		try {
			resulMap = RequestClient
					.post(url, params);
		} catch (ExceptionThrow e) {
			e.printStackTrace();
		}
		return resulMap;
	}

	public static Map<String, Object> postData(String url,
			Map<String, String> params) {
		Map<String, Object> resulMap = new HashMap<String, Object>();
		try {
			resulMap = RequestClient
					.post(url, params);
		} catch (ExceptionThrow e) {
			e.printStackTrace();
		}
		return resulMap;
	}

	/**
	 * GET of baseUrl + path with the params as query. An ExceptionThrow is printed and yields an
	 * empty map.
	 */
	public Map<String, String> doGet(String path, Map<String, String> params) {
		Map<String, String> resulMap = new HashMap<String, String>();
		try {
			resulMap = client.get(path, params);
		} catch (ExceptionThrow e) {
			e.printStackTrace();
		}
		return resulMap;
	}
}
