package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.LabelItem;

import rx.subjects.ReplaySubject;

/**
 * Loaded labels are pushed into the caller's ReplaySubject, so later subscribers still receive
 * items already emitted.
 */
@Keep
public interface MovieBatchesImageManager extends IProvider {
    /* 加载图片 */
    void loadImages(MovieCinema cinema, ReplaySubject<LabelItem> subject);

    /* 清除某个电影院的图片加载 */
    void clear(long poiId);

    /* 清除所有的影院图片加载 */
    void clearAll();
}
