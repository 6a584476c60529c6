package com.drarevel.android.domain.base;

import java.util.Collection;

public class Preconditions {

    /**
     * Throws NullPointerException carrying the given message when reference is null.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

}
