/*
 * Item and photo streams emit an ErrorPair of the MovieDeal and its Integer position; the expand
 * stream emits a Boolean for each toggle of the block.
 */
package com.meituan.android.movie.tradebase.show.intent;

import com.meituan.android.movie.tradebase.deal.model.MovieDeal;

import rx.Observable;

/**
 * Clicks of the recommended deals block: an item, its photo/buy button (each with its position), and show-more toggles.
 */
public interface RecommendIntent {
    Observable<ErrorPair<MovieDeal, Integer>> getItemClicks();

    Observable<ErrorPair<MovieDeal, Integer>> getPhotoClicks();

    Observable<Boolean> getExpandEvents();
}
