/*
 * Null-tolerant emptiness test: a null collection counts as empty.
 */
package com.quarilia.mit_atrade.commons.util.collection;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
