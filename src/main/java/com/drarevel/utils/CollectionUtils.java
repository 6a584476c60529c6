package com.drarevel.utils;

import java.util.Collection;

public class CollectionUtils {
    /**
     * Null and zero-size collections both count as empty.
     */
    public static boolean isEmpty(Collection collection) {
        if (collection == null || collection.size() == 0) {
            return true;
        }
        return false;
    }

    public static int size(Collection collection) {
        return collection == null ? 0 : collection.size();
    }
}
