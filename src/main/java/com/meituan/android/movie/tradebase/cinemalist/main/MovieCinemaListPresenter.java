package com.meituan.android.movie.tradebase.cinemalist.main;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.home.view.MovieHomeView;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.service.MovieCinemaService;
import com.meituan.android.movie.tradebase.service.MovieService;

import rx.functions.Actions;

/**
 * Loads hot movies (only when enabled) and the cinema filter info into the attached view.
 */
public class MovieCinemaListPresenter extends PresenterBase<MovieHomeView> {
    public boolean hotMoviesEnabled;
    public MovieCinemaListPresenter(boolean hotMoviesEnabled) {
        this.hotMoviesEnabled = hotMoviesEnabled;
    }

    @Override
    public void attachView(MovieHomeView view) {
        // The subscribe methods below dereference view, so they must follow super.attachView.
        super.attachView(view);
        subscribeToHeaderStream();
        subscribeToTitleStream();
        subscribeToRetryStream();
    }

    public void refresh() {
        loadHotMovies(false);
        loadCinemaFilters(false);
    }

    public void forceRefresh() {
        loadHotMovies(true);
        loadCinemaFilters(true);
    }

    public final void subscribeToHeaderStream() {
        view.movieClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final void subscribeToRetryStream() {
        // retry() resubscribes on every error, so the stream never terminates with an error. The
        // error action is never reached.
        view.refreshes().retry().subscribe(Actions.empty(), Actions.empty());
    }

    public final void subscribeToTitleStream() {
        view.moreClicks().subscribe(Actions.empty(), Actions.empty());
    }

    public final void loadHotMovies(boolean force) {
        // Fixed at construction; when disabled, neither refresh nor forceRefresh loads movies.
        if (!hotMoviesEnabled) {
            return;
        }
        MovieService service =  MovieService.createDefault();
        addSubscription(service.getHotMovieList(force)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(
                        new ErrorHandlingSubscriber<>(
                                movies -> view.showMovies(movies),
                                error -> {
                                    // Logged only while a view is attached, since the host class
                                    // comes from the view.
                                    if (view != null) {
                                        MovieLogger.error(
                                                view.getHostClass(),
                                                "load home hot movies", error);
                                    }
                                }
                        )
                ));
    }

    public void loadCinemaFilters(boolean force) {
        MovieCinemaService movieCinemaService = MovieCinemaService.create();
        // Registered through addSubscription, so the presenter manages it with its other
        // subscriptions.
        addSubscription(
                movieCinemaService.getCinemaFilterInfo(force)
                        .compose(RxTransformers.defaultTransformer())
                        .subscribe(new ErrorHandlingSubscriber<>(filterInfo -> {
                                    view.showFilterInfo(filterInfo);
                                }, error -> {
                                    if (view != null) {
                                        // A failure is both shown to the user and logged.
                                        view.showError(error);
                                        MovieLogger.error(
                                                view.getHostClass(),
                                                "load cinema filters", error);
                                    }
                                }
                        )));
    }
}
