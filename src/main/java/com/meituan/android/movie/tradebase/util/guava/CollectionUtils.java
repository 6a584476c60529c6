/*
 * Static helper that copies any Iterable into a fresh, separate ArrayList.
 */
package com.meituan.android.movie.tradebase.util.guava;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Copies the elements of any Iterable, in iteration order, into a new ArrayList; null gives an
     * empty list.
     */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        List<T> list;
        // Collections go through the ArrayList copy constructor in one step; other Iterables are
        // walked element by element.
        if (iterable instanceof Collection) {
            list = new ArrayList<>((Collection<? extends T>) iterable);
        } else {
            list = new ArrayList<>();
            // A null argument fails the instanceof test and lands here, yielding the empty list.
            if (iterable != null) {
                for (T item : iterable) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
