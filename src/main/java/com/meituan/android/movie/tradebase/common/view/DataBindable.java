package com.meituan.android.movie.tradebase.common.view;

/**
 * Implemented by views that render a value of T passed to setData.
 */
public interface DataBindable<T> {

    void setData(T data);
}
