package com.meituan.android.movie.tradebase.util.guava;

import androidx.annotation.Nullable;

/**
 * 一个谓语用以在 类型T 上执行一个检查(检验)操作。
 * 
 */
public interface Predicate<T> {
	/**
	 * Input may be null, since filterIterator passes source elements through unchanged.
	 */
	boolean apply(@Nullable T input);
	
}
