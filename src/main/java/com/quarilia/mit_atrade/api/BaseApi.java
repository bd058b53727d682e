/*
 * Wraps one server call in the form the midservice expects and flattens the reply into a map.
 * Subclasses pick the path, and callApi builds the directive, posts it through RequestClient and
 * keeps the reply only when it carries "result". Failures never throw to the caller; they show up
 * as an empty map.
 */
package com.quarilia.mit_atrade.api;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.ExceptionThrow;
import com.quarilia.mit_atrade.request.RequestClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the trade server ("midservice") clients: one directive per call,
 * form field directives=[{"api":CODE,"params":{...}}], reply {"result","msg","data"}.
 */
public class BaseApi {

    /** The path under /midservice/ this client posts to, e.g. "api?". */
    private final String actionPath;

    public BaseApi(String actionPath) {
        this.actionPath = actionPath;
    }

    /** Posts one directive to this client's path; the flags change nothing here. */
    protected Map<String, Object> atradePost(Map<String, String> params, String action,
                                             boolean flag, boolean flag2) {
        // For actionPath "api?" the post goes to serverUrl plus "/midservice/api?".
        return callApi(ATradeApp.serverUrl + "/midservice/" + actionPath, params, action);
    }

    /**
     * Posts one directive. The reply map holds the server's top-level keys, "data" as JSON text
     * ("" when blank); a failed call or a reply without "result" gives an empty map.
     */
    protected static Map<String, Object> callApi(String url, Map<String, ?> params, String api) {
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> directive = new HashMap<String, Object>();
        directive.put("api", api);
        // Null or empty params leave the "params" key out, so the directive is just {"api":CODE}.
        if (params != null && !params.isEmpty()) {
            directive.put("params", params);
        }
        Map<String, String> form = new HashMap<String, String>();
        form.put("directives", JSON.toJSONString(Collections.singletonList(directive)));
        try {
            Map<String, Object> reply = RequestClient.post(url, form);
            // This check throws inside the try, so a reply without "result" lands in the same
            // catch as a failed post, and result stays empty.
            if (!reply.containsKey("result")) {
                throw new ExceptionThrow(ExceptionThrow.EXCE_TYPE_BLLERROR, ExceptionThrow.MSG_CONNECT_ERROR);
            }
            result.putAll(reply);
            Object data = reply.get("data");
            // putAll copies the raw "data" first; this line then replaces it with its text, so a
            // value that is not text becomes its toString form.
            result.put("data", data == null || "".equals(data.toString().trim()) ? "" : data.toString());
        } catch (ExceptionThrow e) {
            e.printStackTrace();
        }
        return result;
    }
}
