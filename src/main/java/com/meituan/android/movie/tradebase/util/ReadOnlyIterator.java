package com.meituan.android.movie.tradebase.util;

import java.util.Iterator;

/**
 * remove() is final and always throws, so no subclass can allow removal.
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
