package com.meituan.android.movie.tradebase.movielist;

import com.meituan.android.movie.tradebase.cinemalist.bymovie.model.MovieWish;
import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.MovieListPage;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.meituan.android.movie.tradebase.pages.PageLoader;
import com.meituan.android.movie.tradebase.pages.PageState;
import com.meituan.android.movie.tradebase.service.MovieService;
import com.meituan.android.movie.tradebase.service.MovieWishService;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Subscribes the view's intents and sends wish changes to the server.
 */
public class MovieHotsModel extends PresenterBase<MovieWishView> {
    public MovieWishService wishService;

    public MovieHotsModel() {
        MovieService.createDefault();
        this.wishService = MovieWishService.createDefault();
    }

    public void attachView(MovieWishView view) {
        super.attachView(view);
        // Subscribing is what makes the view's doOnNext side effects run. onErrorReturn turns an
        // error into a null item, and the stream then completes, so a failed stream sends no
        // further events.
        view.refreshes().onErrorReturn((e) -> null).subscribe();
        view.clickIntent().onErrorReturn((e) -> null).subscribe();
        view.closeIntent().onErrorReturn((e) -> null).subscribe();
        view.dismissIntent().onErrorReturn((e) -> null).subscribe();
        view.confirmIntent().onErrorReturn((e) -> null).subscribe();
    }


    public PageLoader<Object> createPageSource() {
        return new MovieHotsPageSource(false);
    }

    public PageLoader<Object> createPreSalePageSource() {
        return new MovieHotsPageSource(true);
    }


    /**
     * The request runs on the io scheduler and reports to the view on the main thread. Its
     * subscription is kept via addSubscription.
     */
    public void updateWish(final long movieId, final boolean wished) {
        Subscription subscription = Observable.just(movieId)
                .flatMap(new Func1<Long, Observable<MovieWish>>() {
                    @Override
                    public Observable<MovieWish> call(final Long aLong) {
                        return wished ? wishService.addWish(movieId) : wishService.cancelWish(movieId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wish -> view.onWishChanged(wish),
                        e -> view.onWishError(e),
                        Actions.empty());
        addSubscription(subscription);

    }

    public static class WishChange {
        public Movie movie;
        public boolean wished;
    }

    public static class PreviewParams {
        public long movieId;
        public long cinemaId;
    }

    public class MovieHotsPageSource implements PageLoader<Object> {

        public boolean preSale;

        public MovieHotsPageSource(boolean preSale) {
            this.preSale = preSale;
        }

        // The first page combines the movie list with trailers and most-wished movies.
        @Override
        public Observable<? extends PageChunk<Object>> load(PageState<Object> state, int pageSize) {
            // With no chunks yet, the zip emits only when all three requests do; any one failing
            // fails the page.
            if (state.getChunks().isEmpty()) {
                return Observable.zip(
                        MovieService.createDefault().getUpcomingMovies(preSale, pageSize),
                        MovieService.createDefault().getLatestTrailers2(false),
                        MovieService.createDefault().getMostWishMovies(false), (upcomingMovies, latestTrailers, mostWishMovies) -> {
                            MovieListPage movieListPage = new MovieListPage();
                            movieListPage.trailers = latestTrailers;
                            movieListPage.movies = mostWishMovies;
                            movieListPage.hotsList = upcomingMovies;
                            return movieListPage;
                        });
            }

            // Later pages request movies by the ids the first chunk gives for the current offset
            // and page size. Only hotsList is set on these pages.
            MovieListPage page = (MovieListPage) state.getChunks().get(0);
            return MovieService.createDefault()
                    .getNextHotMovies(page.getPageMovieIds(state.getTotalOffset(), pageSize))
                    .map(movie -> {
                        MovieListPage movieListPage = new MovieListPage();
                        movieListPage.hotsList = movie;
                        return movieListPage;
                    });
        }

    }

}
