// Stand-in for the org.nobject common JSON helper, not served by Maven Central: hands on to fastjson.
package org.nobject.common.js;

import com.alibaba.fastjson.JSON;

public final class JSONUtils {

    private JSONUtils() {
    }

    public static String toString(Object value) {
        return JSON.toJSONString(value);
    }
}
