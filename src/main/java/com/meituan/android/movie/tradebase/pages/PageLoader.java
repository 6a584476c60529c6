package com.meituan.android.movie.tradebase.pages;

import rx.Observable;

/**
 * Produces one chunk per call, given the pages already loaded.
 */
public interface PageLoader<D> {
    /**
     * 载入下一页数据
     * @param state 当前已获取到的值
     * @param size  获取数据的大小
     * @return  数据 {@link rx.Observable}
     */
    Observable<? extends PageChunk<D>> load(PageState<D> state, int size);
}
