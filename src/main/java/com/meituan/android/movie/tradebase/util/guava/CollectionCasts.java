package com.meituan.android.movie.tradebase.util.guava;

import java.util.Collection;

/**
 * 集合实用工具类，不包含诸如集合复制、过滤、转换之类的功能
 */
public final class CollectionCasts {

	/**
	 * 将 Iterable 直接向下转换为 Collection，不做任何复制。
	 * 若 iterable 不是 Collection 的实例，转换会失败。
     */
    public static <T> Collection<T> castToCollection(Iterable<T> iterable) {
        // The generic type is unchecked. Only the Collection type itself is verified at runtime.
        return (Collection<T>) iterable;
    }
	
	
}
