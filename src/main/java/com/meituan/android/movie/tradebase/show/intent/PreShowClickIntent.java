/*
 * One RxJava stream emitting the whole pre-sale info list each time its block is clicked.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.model.PreInfo;

import java.util.List;

import rx.Observable;

/**
 * Clicks on the pre-sale info block.
 */
public interface PreShowClickIntent {
    Observable<List<PreInfo>> preInfoClicks();
}
