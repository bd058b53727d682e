/*
 * Static checks on a reply map: whether it has any entries, and whether its result is the success
 * code.
 */
package com.quarilia.mit_atrade.commons.util;

import java.util.Map;

/** Checks on a server reply map. */
public final class ResponseUtil {

    private ResponseUtil() {
    }

    public static boolean isNotEmpty(Map<?, ?> reply) {
        return reply != null && !reply.isEmpty();
    }

    /** True when the reply's result is "000000". */
    public static boolean isSuccess(Map<?, ?> reply) {
        // The reply must not be null here.
        return "000000".equals(String.valueOf(reply.get("result")));
    }
}
