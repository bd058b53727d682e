/*
 * Map checks that accept null, and a put that never stores null.
 */
package com.quarilia.mit_atrade.commons.util.map;

import java.util.Map;

public final class MapUtil {

    private MapUtil() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** True when the key maps to a non-null value. */
    public static boolean hasKey(Map<?, ?> map, String key) {
        return map != null && map.get(key) != null;
    }

    /** True when the key maps to a value whose text is not empty. */
    public static boolean hasValue(Map<?, ?> map, String key) {
        // The text is not trimmed, so a value of " " counts as present. hasKey rules out null
        // before toString is called.
        return hasKey(map, key) && map.get(key).toString().length() > 0;
    }

    /** Puts the value, an absent one as "". */
    public static void put(Map<String, String> map, String key, String value) {
        map.put(key, value == null ? "" : value);
    }
}
