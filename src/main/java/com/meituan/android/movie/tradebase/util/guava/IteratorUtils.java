package com.meituan.android.movie.tradebase.util.guava;

import static com.meituan.android.movie.tradebase.util.guava.Preconditions.checkNotNull;

import com.meituan.android.movie.tradebase.util.ReadOnlyIterator;

import java.util.Collection;
import java.util.Iterator;

public final class IteratorUtils {
	
	public static <T> Optional<T> findFirst(Iterator<T> iterator, Predicate<? super T> predicate) {
		Iterator<T> temp=filterIterator(iterator, predicate);
    	// Optional.of throws NullPointerException when the first accepted element is null.
    	return temp.hasNext()?Optional.of(temp.next()):Optional.<T>absent();
    }
	
	/**
	 * The result is lazy and pulls from the given iterator, so that iterator must not be advanced
	 * elsewhere while this one is used.
	 */
	public static <T> ReadOnlyIterator<T> filterIterator(final Iterator<T> iterator, final Predicate<? super T> predicate) {
    	checkNotNull(iterator);
    	checkNotNull(predicate);
    	return new LookaheadIterator<T>() {
			@Override
            public T computeNext() {
                while (iterator.hasNext()) {
                	T element = iterator.next();
                    if (predicate.apply(element)) {
                        return element;
                    }
                }
                // endOfData marks the iterator DONE; the null it returns is never handed out.
                return endOfData();
            }
        };
    }
	/**
	 * 将一个Iterator<? extends T>中的所有元素加入到给定的 Collection 中
	 */
    public static <T> boolean addAll(Collection<T> addTo,Iterator<? extends T> iterator) {
        checkNotNull(addTo);
        checkNotNull(iterator);
        boolean wasModified = false;
        while (iterator.hasNext()) {
            // True if any add changed the collection. The iterator is always drained fully.
            wasModified |= addTo.add(iterator.next());
        }
        return wasModified;
    }
    
    
}
