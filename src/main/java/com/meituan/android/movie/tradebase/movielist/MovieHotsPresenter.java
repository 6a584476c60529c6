package com.meituan.android.movie.tradebase.movielist;

import com.meituan.android.movie.tradebase.common.PresenterBase;
import com.meituan.android.movie.tradebase.home.MovieHotsList;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.meituan.android.movie.tradebase.pages.PageLoader;
import com.meituan.android.movie.tradebase.pages.PageState;
import com.meituan.android.movie.tradebase.service.MovieService;

import rx.Observable;

public class MovieHotsPresenter extends PresenterBase<MovieHotsView> {
    @Override
    public void attachView(MovieHotsView view) {
        super.attachView(view);
        // onErrorReturn turns errors into null followed by completion. Without it, the bare
        // subscribe() would raise an error with no handler. The real work happens in the view's
        // doOnNext.
        view.refreshes().onErrorReturn(e -> null).subscribe();
        view.clickIntent().onErrorReturn(e -> null).subscribe();
        view.closeIntent().onErrorReturn(e -> null).subscribe();
    }

    public PageLoader<Movie> createHotsLoader() {
        return new MovieHotsPageLoader(false);
    }

    public PageLoader<Movie> createUpcomingLoader() {
        return new MovieHotsPageLoader(true);
    }

    public class MovieHotsPageLoader implements PageLoader<Movie> {
        public boolean upcoming;

        public MovieHotsPageLoader(boolean upcoming) {
            this.upcoming = upcoming;
        }

        @Override
        public Observable<? extends PageChunk<Movie>> load(PageState<Movie> pageState, int pageSize) {
            if (pageState.getChunks().isEmpty()) {
                return MovieService.createDefault().getHotMovies2(upcoming);
            } else {
                MovieHotsList lastChunk = (MovieHotsList) pageState.getChunks().get(0);
                return MovieService.createDefault().getNextHotMovies(lastChunk.getPageMovieIds(pageState.getTotalOffset(), pageSize));
            }
        }
    }
}
