package com.meituan.android.movie.tradebase.util.guava;

import static com.meituan.android.movie.tradebase.util.guava.Preconditions.checkNotNull;

import java.util.Iterator;

/**
 * 封装了guava小部分功能，包括Iterable相关的过滤，迭代等一些功能。
 */
public abstract class ChainableIterable<E> implements Iterable<E> {
	

	public final Iterable<E> iterable;

	public static <E> ChainableIterable<E> from(final Iterable<E> iterable) {
		// A ChainableIterable is returned as-is, so it is never wrapped twice.
		if (iterable instanceof ChainableIterable) {
			return (ChainableIterable<E>) iterable;
		}
		return new ChainableIterable<E>(iterable){
			@Override
			public Iterator<E> iterator() {
				return iterable.iterator();
			}
		};
	}

	public ChainableIterable() {
		// For subclasses that are themselves the source; they must override iterator().
		this.iterable = this;
	}

	public ChainableIterable(Iterable<E> iterable) {
		checkNotNull(iterable);
		this.iterable = iterable;
	}

	/**
	 * 获取Iterable中第一个满足Predicate<? super E>条件的元素
	 */
    public final Optional<E> filter(Predicate<? super E> predicate) {
        // Every call starts a new iterator over the source.
        return IterableFilters.filter(iterable, predicate);
    }
    
    
    
}
