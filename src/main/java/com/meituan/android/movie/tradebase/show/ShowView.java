package com.meituan.android.movie.tradebase.show;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaList;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaShowList;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.PList;
import com.meituan.android.movie.tradebase.model.Show;
import com.meituan.android.movie.tradebase.show.intent.BuyIntent;
import com.meituan.android.movie.tradebase.show.intent.CinemaIntent;
import com.meituan.android.movie.tradebase.show.intent.DealListIntent;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.show.intent.FansMeetingIntent;
import com.meituan.android.movie.tradebase.show.intent.MapIntent;
import com.meituan.android.movie.tradebase.show.intent.MovieIntent;
import com.meituan.android.movie.tradebase.show.intent.PListIntent;
import com.meituan.android.movie.tradebase.show.intent.RecommendIntent;
import com.meituan.android.movie.tradebase.show.intent.ShowTimeIntent;
import com.meituan.android.movie.tradebase.show.intent.SuperVipIntent;

import java.util.List;

import rx.Observable;

/**
 * View contract for the show page; the extended intent interfaces supply the click streams that
 * ShowPresenter binds.
 */
public interface ShowView extends Delegate, CinemaIntent<MovieCinema>, MapIntent, MovieIntent<Movie>, ShowTimeIntent<ErrorPair<Show, Integer>>, PListIntent<PList>, BuyIntent, DealListIntent, SuperVipIntent, FansMeetingIntent, RecommendIntent {
    void onShowListError(Throwable th);

    void onRecommendError(Throwable th);

    /**
     * Each emission fetches the cinema online, then loads its show list, recommendations, and
     * deals unless fromCache is set.
     */
    Observable<CinemaShowParams> refreshCinemaRequests();

    void showCinema(MovieCinema movieCinema);

    void showCinemaList(MovieCinemaList movieCinemaList);

    void showShowList(MovieCinemaShowList movieCinemaShowList);

    void showDeals(List<MovieDeal> list);

    /**
     * Each emission fetches the cinema; the params' fromCache flag decides whether deals load
     * afterwards.
     */
    Observable<CinemaShowParams> loadCinemaRequests();

    void onCinemaError(Throwable th);

    void onDealsError(Throwable th);
}
