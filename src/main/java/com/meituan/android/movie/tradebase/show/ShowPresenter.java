package com.meituan.android.movie.tradebase.show;

import com.meituan.android.movie.tradebase.bridge.holder.MovieTimeProviderHolder;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaList;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaShowList;
import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.Show;
import com.meituan.android.movie.tradebase.service.MovieCinemaService;
import com.meituan.android.movie.tradebase.service.MovieDealService;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Loads the cinema, then its show list, deals and recommended cinemas, and forwards click streams
 * to logging.
 */
public class ShowPresenter extends PresenterBase<ShowView> {
    @Override
    public void attachView(ShowView view) {
        // Event binding and request subscriptions read this.view, so the view is attached first.
        super.attachView(view);
        bindJumpEvents();
        subscribeCinemaInfo();
    }

    @Override
    public Class getTargetClass() {
        return this.view.getHostClass();
    }

    /**
     * Each stream goes through logOnError, so an upstream error ends it with a null item instead
     * of reaching a subscribe() that has no error handler.
     */
    public void bindJumpEvents() {
        this.view.detailClicks().compose(logOnError("jump into cinema detail")).subscribe();
        this.view.locationClicks().compose(logOnError("jump into map")).subscribe();
        this.view.observeSaleInfoClicks().compose(logOnError("jump into deal list")).subscribe();
        this.view.observeVipInfoClicks().compose(logOnError("")).subscribe();
        this.view.observeBuyoutClicks().compose(logOnError("jump into buyout")).subscribe();
        this.view.observeCouponClicks().compose(logOnError("jump into coupon center")).subscribe();
        this.view.observeFansMeetingClicks().compose(logOnError("jump to fans meeting")).subscribe();
        this.view.movieClicks().compose(logOnError("click movie")).subscribe();
        this.view.showDateClicks().compose(logOnError("click date")).subscribe();
        this.view.plistBuyClicks().compose(logOnError("click buy ticket")).subscribe();
        this.view.preInfoClicks().compose(logOnError("click preInfo")).subscribe();
        this.view.vipCardClicks().compose(logOnError("click vipInfo below date")).subscribe();
        this.view.superVipCardClicks().compose(logOnError("click superVipInfo below date")).subscribe();
        this.view.getItemClicks().compose(logOnError("click dealItem")).subscribe();
        this.view.getPhotoClicks().compose(logOnError("click deal buy")).subscribe();
        this.view.getExpandEvents().compose(logOnError("click deal show more")).subscribe();
        this.view.recommendCinemaClicks().compose(logOnError("click recommend cinema item")).subscribe();
    }

    /**
     * Load requests use getCinemaByIdPriority and refresh requests its Online variant; both show
     * the cinema, then start the dependent loads through onCinemaLoaded with the request's params.
     */
    public void subscribeCinemaInfo() {
        this.view.loadCinemaRequests().subscribe(cp -> addSubscription(MovieCinemaService.create().getCinemaByIdPriority(cp.cinemaId, cp.movieId, cp.dateMillis).compose(RxTransformers.applySchedulers()).subscribe(new ErrorHandlingSubscriber<MovieCinema>(cinema -> {
            this.view.showCinema(cinema);
            onCinemaLoaded(cinema, cp.fromCache, cp.startIndex, cp.endIndex, cp.showDate, cp.dealId);
        }, t -> {
            this.view.onCinemaError(t);
            MovieLogger.errorWithValue(getTargetClass(), "load cinema info error", cp, t);
        }))));
        this.view.refreshCinemaRequests().subscribe(cp -> addSubscription(MovieCinemaService.create().getCinemaByIdPriorityOnline(cp.cinemaId, cp.movieId, cp.dateMillis).compose(RxTransformers.applySchedulers()).subscribe(new ErrorHandlingSubscriber<MovieCinema>(cinema -> {
            this.view.showCinema(cinema);
            onCinemaLoaded(cinema, cp.fromCache, cp.startIndex, cp.endIndex, cp.showDate, cp.dealId);
        }, t -> {
            this.view.onCinemaError(t);
            MovieLogger.errorWithValue(getTargetClass(), "refresh cinema info error", cp, t);
        }))));
    }

    /**
     * Shows the cinema only; unlike refreshCinemaRequests, it does not reload shows, deals or
     * recommendations.
     */
    public void refreshJustCinema(CinemaShowParams cp) {
        addSubscription(MovieCinemaService.create().getCinemaByIdPriorityOnline(cp.cinemaId, cp.movieId, cp.dateMillis).compose(RxTransformers.applySchedulers()).subscribe(new ErrorHandlingSubscriber<MovieCinema>(cinema -> this.view.showCinema(cinema), t -> {
            this.view.onCinemaError(t);
            MovieLogger.errorWithValue(getTargetClass(), "refresh just cinema info error", cp, t);
        })));
    }

    /**
     * Today is formatted once, so every movie is compared against the same date string.
     */
    public static MovieCinemaShowList fillShowDates(MovieCinemaShowList showList) {
        String today = MovieDateUtils.formatCalendarDate(MovieTimeProviderHolder.getProvider().today());
        for (Movie movie : showList.movies) {
            List<Show> shows = movie.getShows();
            if (shows == null) {
                shows = new ArrayList<>(1);
                movie.setShows(shows);
            }
            fillMovieShows(movie, shows, today);
        }
        return showList;
    }

    /**
     * A null cinema starts nothing. Deals are skipped when the params say fromCache; the show list
     * and recommendations load every time.
     */
    public void onCinemaLoaded(MovieCinema cinema, boolean fromCache, int startIndex, int endIndex, String showDate, long dealId) {
        if (cinema != null) {
            long cid = cinema.cinemaId;
            loadShowList(cid, startIndex, endIndex, showDate, dealId);
            if (!fromCache) {
                loadDeals(cid);
            }
            loadRecommendCinemas(cid);
        }
    }

    public void loadRecommendCinemas(long cinemaId) {
        addSubscription(MovieCinemaService.create().getRecommendedCinemas(cinemaId, 0L, true).compose(RxTransformers.applySchedulers()).subscribe(new ErrorHandlingSubscriber<MovieCinemaList>(cinemaList -> this.view.showCinemaList(cinemaList), t -> {
            this.view.onRecommendError(t);
            MovieLogger.error(getTargetClass(), "load recommend cinemas error", t);
        })));
    }

    public void loadShowList(long cinemaId, int startIndex, int endIndex, String showDate, long dealId) {
        // The mapper fills show dates before the result reaches showShowList.
        addSubscription(MovieCinemaService.create().getCinemaShowList(0L, cinemaId, startIndex, endIndex, showDate, dealId).map(CinemaShowListMapper.INSTANCE).compose(RxTransformers.applySchedulers()).subscribe(new ErrorHandlingSubscriber<MovieCinemaShowList>(showList -> this.view.showShowList(showList), t -> {
            this.view.onShowListError(t);
            MovieLogger.error(getTargetClass(), "load showList error", t);
        })));
    }

    // Makes sure the first entry is today's show, inserting an empty one if needed, and links shows to the movie.
    public static void fillMovieShows(Movie movie, List<Show> shows, String today) {
        // Example: shows dated [tomorrow] become [today (empty), tomorrow]. The list must be
        // mutable, and the first show's date must be non-null.
        if (shows.isEmpty() || !shows.get(0).getShowDate().equals(today)) {
            Show show = new Show();
            show.setShowDate(today);
            shows.add(0, show);
        }
        // Only the first entry gets a nextShow link; after an insert, it points to what was the
        // original first show.
        if (shows.size() > 1) {
            shows.get(0).setNextShow(shows.get(1));
        }
        for (Show show2 : shows) {
            show2.setMovie(movie);
        }
    }

    public void loadDeals(long cinemaId) {
        addSubscription(MovieDealService.create().getDeals(cinemaId, true).compose(RxTransformers.applySchedulers()).subscribe(new ErrorHandlingSubscriber<List<MovieDeal>>(deals -> this.view.showDeals(deals), t -> {
            this.view.onDealsError(t);
            MovieLogger.error(getTargetClass(), "load deals error", t);
        })));
    }

    /**
     * The error ends the stream with a single null item, so downstream code must accept null.
     */
    public <T> Observable.Transformer<T, T> logOnError(String action) {
        return observable -> observable.onErrorReturn(e -> {
            MovieLogger.ErrorLogAction.create(action, getTargetClass());
            return null;
        });
    }
}
