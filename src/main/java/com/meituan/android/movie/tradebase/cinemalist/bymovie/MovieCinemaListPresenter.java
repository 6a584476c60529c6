package com.meituan.android.movie.tradebase.cinemalist.bymovie;

import android.content.Context;

import com.google.gson.Gson;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieCinemaFilterInfo;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDate;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo.MovieShareService;
import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.service.MovieCinemaService;
import com.meituan.android.movie.tradebase.service.MovieService;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.drarevel.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Actions;

/**
 * Presenter for the cinema list opened from one movie. It subscribes to the view's input streams
 * on attach and reports each load through a show method and its matching error method.
 */
public class MovieCinemaListPresenter extends PresenterBase<MovieCinemaListView> {
    public ILoginSession loginSession = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
    public MovieCinemaService cinemaService = MovieCinemaService.create();
    public MovieService movieService = MovieService.createDefault();

    @Override
    public void attachView(final MovieCinemaListView view) {
        // This runs before the observe methods below, because they all cast and read `view` as
        // soon as they are called.
        super.attachView(view);

        observeMovieChanges();
        observeRefresh();
        observeReload();
    }

    /**
     * An error becomes a single null item, so the stream ends normally and never reaches
     * subscribe(), which has no error handler.
     */
    public final void observeRefresh() {
        view.refreshes()
                .onErrorReturn(x -> null)
                .subscribe();
    }

    /**
     * For each movie id, the detail is loaded with false and the show dates with true. No other
     * flags are passed here.
     */
    public final void observeMovieChanges() {
        addSubscription(view.loadOrders().subscribe(new ErrorHandlingSubscriber<Long>(
                movieId -> {
                    loadMovieDetail(movieId, false);
                    loadMovieDates(movieId, true);
                },
                Actions.empty()
        )));
    }

    /**
     * retry() resubscribes to reloadEvents() after an upstream error, so a failure never ends
     * reloading. Each id goes through getDrarevelId(id, 2, false), and the result goes to
     * setMovieId().
     */
    public final void observeReload() {
        addSubscription(
                view.reloadEvents()
                        .retry()
                        .subscribe(movieId -> Observable.just(movieId)
                                .flatMap(id -> movieService.getDrarevelId(movieId, 2, false))
                                .compose(RxTransformers.<Long>applySchedulers())
                                .subscribe(new ErrorHandlingSubscriber<Long>(
                                        view::setMovieId,
                                        e -> {
                                            // The view is checked again because the error can
                                            // arrive after the view is gone.
                                            if (view != null) {
                                                view.showMovieIdError(e);
                                                MovieLogger.error(view.getHostClass(), "map movie id", e);
                                            }
                                        })
                                )));
    }

    /**
     * Fallback used by MovieErrorFallback. It returns the movie unchanged and drops the error.
     */
    public static Movie returnMovieOnError(Movie movie, Throwable throwable) {
        return movie;
    }

    /**
     * When logged in, the user's own score is copied onto the movie with setMysc. If the comment
     * request fails, the plain movie is still emitted and shown.
     */
    public void loadMovieDetail(long movieId, boolean b) {
        addSubscription(movieService.getMovieDetail(movieId, b)
                .flatMap(movie -> {
                    if (loginSession.isLogin()) {
                        // The comment is looked up by the returned movie's getId(), not by the
                        // movieId parameter.
                        return MovieShareService.createDefault().getMovieComment(movie.getId())
                                .doOnNext(movieComment -> movie.setMysc(movieComment.score))
                                .map(new MovieCommentBinder(movie))
                                .onErrorReturn(new MovieErrorFallback(movie));
                    } else {
                        return Observable.just(movie);
                    }
                })
                .compose(RxTransformers.<Movie>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<Movie>(
                        movie -> view.showMovie(movie),
                        e -> {
                            view.showMovieDetailError(e);
                            MovieLogger.error(view.getClass(), "loadMovieDetail", e);
                        })
                )
        );
    }

    /**
     * Returns the movie unchanged and ignores the comment.
     */
    public static Movie keepMovieWithComment(Movie movie, MovieShareService.MovieComment comment) {
        return movie;
    }

    /**
     * Errors are reported only while a view is attached. The same holds for loadCinemaFilter.
     */
    public void loadMovieDates(long movieId, boolean b) {
        addSubscription(cinemaService.getMovieShowDates(movieId, b)
                .compose(RxTransformers.<List<MovieShowDate>>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<List<MovieShowDate>>(
                        dates -> view.showMovieDates(dates),
                        e -> {
                            if (view != null) {
                                view.showMovieDatesError(e);
                                MovieLogger.error(view.getHostClass(), "loadMovieDates", e);
                            }
                        })
                ));
    }

    /**
     * Loads the filter options for one movie on one show date.
     */
    public void loadCinemaFilter(long movieId, String date, boolean b) {
        addSubscription(cinemaService.getCinemaFilterInfoByMovie(movieId, date, b)
                .compose(RxTransformers.<MovieCinemaFilterInfo>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<MovieCinemaFilterInfo>(
                        filterInfo -> view.showCinemaFilter(filterInfo),
                        e -> {
                            if (view != null) {
                                view.showCinemaFilterError(e);
                                MovieLogger.error(view.getHostClass(), "load cinema filter", e);
                            }
                        })
                ));
    }

    /**
     * Maps a filter view id to a module_name and an event id. Any other id logs nothing. Time
     * range uses a literal event id and skips the getBid lookup.
     */
    public static void trackFilterClick(Context context, int id) {
        if (id == R.id.movie_filter_brand) {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap.put("module_name", "brand");
            StatisticsMapLoader.logEventData(
                    StatisticsMapLoader.getBid(context, "BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_BRAND"), valueMap);
        } else if (id == R.id.movie_filter_area) {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap.put("module_name", "region");
            StatisticsMapLoader.logEventData(
                    StatisticsMapLoader.getBid(context, "BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_AREA"), valueMap);
        } else if (id == R.id.movie_filter_nearest) {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap.put("module_name", "sort");
            StatisticsMapLoader.logEventData(
                    StatisticsMapLoader.getBid(context, "BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_SORT"), valueMap);
        } else if (id == R.id.movie_filter_special_effects) {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap.put("module_name", "unique");
            StatisticsMapLoader.logEventData(
                    StatisticsMapLoader.getBid(context, "BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_UNIQUE"), valueMap);
        } else if (id == R.id.movie_filter_time_range) {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap.put("module_name", "timeRange");
            StatisticsMapLoader.logEventData(
                    "b_nzzvkemv", valueMap);
        }
    }

    /**
     * Logs three comma-joined lists that line up by position, with 1-based indexes. Mark 1 and
     * mark 3 are swapped; other marks pass through unchanged. Example: cinemas 11 (mark 1) and 22
     * (mark 2) give cinema_id "11,22", type "3,2", index "1,2". An empty list logs three empty
     * strings.
     */
    public static void trackCinemaListView(Context context, List<MovieCinema> cinemaList) {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        StringBuilder cinemaIds = new StringBuilder();
        StringBuilder types = new StringBuilder();
        StringBuilder indexes = new StringBuilder();

        for (int i = 0; i < cinemaList.size(); i++) {
            MovieCinema cinema = cinemaList.get(i);
            int type = cinema.mark;
            if (type == 1) {
                type = 3;
            } else if (type == 3) {
                type = 1;
            }

            // The comma goes before every item but the first, so there is no leading or trailing
            // comma.
            if (i != 0) {
                cinemaIds.append(',');
                types.append(',');
                indexes.append(',');
            }
            cinemaIds.append(cinema.cinemaId);
            types.append(type);
            indexes.append(i + 1);
        }

        valueMap.put("index", indexes.toString());
        valueMap.put("type", types.toString());
        valueMap.put("cinema_id", cinemaIds.toString());
        StatisticsMapLoader.logClickData(
                StatisticsMapLoader.getBid(context, "BID_MOVIE_CINEMA_VIEW_CINEAM_LIST_ITEM"),
                valueMap);
    }

    /**
     * An empty list still logs an event, with cinema_list as "[]".
     */
    public static void trackCinemasView(Context context, List<MovieCinema> cinemaList, String date, long movieId) {
        List<Map<String, Object>> cinemas = new ArrayList<>();
        if (!CollectionUtils.isEmpty(cinemaList)) {
            for (MovieCinema cinema : cinemaList) {
                Map<String, Object> cinemaMap = new HashMap<>();
                cinemaMap.put("cinema_id", cinema.cinemaId);
                String minPrice= cinema.getShowPrice();
                cinemaMap.put("price", minPrice);
                boolean hasCoupon = cinema.hasPlatformActivity();
                // Logged as 1 or 0, not as a boolean.
                cinemaMap.put("preferential", hasCoupon ? 1 : 0);
                cinemas.add(cinemaMap);
            }
        }

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("show_date", date);
        // "time" is when the event is logged, in the device's default time zone. It is separate
        // from show_date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        valueMap.put("time", sdf.format(new Date()));
        valueMap.put("movie_id", movieId);
        valueMap.put("cinema_list", new Gson().toJson(cinemas));
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(context, "BID_MOVIE_CINEMA_VIEW_CINEMAS_CINEMAS"), valueMap);
    }
}
