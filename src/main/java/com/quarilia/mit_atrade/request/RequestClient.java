/*
 * Sends requests through HttpUtil and turns each JSON-object reply into a flat map of its
 * top-level keys. post is static and takes a full url; get belongs to an instance and puts baseUrl
 * in front of the path. Both parse the reply with toMap, so an unreadable body surfaces as
 * ExceptionThrow.
 */
package com.quarilia.mit_atrade.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.commons.util.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP calls whose reply is a JSON object, handed back as a map of its top-level keys.
 * Every call goes through HttpUtil's cookie store, so the session the login set travels with it.
 */
public final class RequestClient {

    private final String baseUrl;

    public RequestClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Form POST to a full url. */
    public static Map<String, Object> post(String url, Map<String, String> params) throws ExceptionThrow {
        HttpUtil.init();
        // toMap returns String values, so they are copied into a map typed to hold Object values.
        return new HashMap<String, Object>(toMap(HttpUtil.post(url, params)));
    }

    /** GET of baseUrl + path with the params as query. */
    public Map<String, String> get(String path, Map<String, String> params) throws ExceptionThrow {
        HttpUtil.init();
        // No separator is added between baseUrl and path, so one of them must carry the slash.
        return toMap(HttpUtil.get(baseUrl + path, params));
    }

    /**
     * Top-level values as text; a nested object or array becomes its JSON text, null stays null.
     * A body that is not a JSON object throws ExceptionThrow.
     */
    public static Map<String, String> toMap(String body) throws ExceptionThrow {
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (JSONException e) {
            // A parse failure is reported as a connection error, with the parser's exception kept
            // as the cause.
            throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR, e);
        }
        // Covers a body that parses to no object at all.
        if (json == null) {
            throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR);
        }
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // For {"a":1,"b":{"c":2},"d":null} the map holds "1", the text {"c":2}, and null.
            map.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
        return map;
    }
}
