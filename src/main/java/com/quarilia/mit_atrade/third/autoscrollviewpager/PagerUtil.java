/*
 * List size helper that counts a null list as empty.
 */
package com.quarilia.mit_atrade.third.autoscrollviewpager;

import java.util.List;

public final class PagerUtil {

    private PagerUtil() {
    }

    /**
     * Size of the list, 0 for null.
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
