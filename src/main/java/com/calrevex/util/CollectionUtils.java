/*
 * Static null-safe emptiness checks; isCollectionEmpty is an alias of isEmpty, and a null
 * collection counts as empty.
 */
package com.calrevex.util;

import java.util.Collection;

/**
 * Emptiness checks of lists and other collections; null counts as empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> c) {
        return isEmpty(c);
    }
}
