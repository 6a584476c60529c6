package com.meituan.android.movie.tradebase.util.guava;

/**
 * 过滤Iterable中符合条件的元素
 */
public final class IterableFilters {
	/**
	 * Iterable中第一个符合条件的元素
	 */
    public static <T> Optional<T> filter(Iterable<T> unfiltered, Predicate<? super T> predicate) {
        // Reads the source only up to the first match.
        return IteratorUtils.findFirst(unfiltered.iterator(), predicate);
    }
}
