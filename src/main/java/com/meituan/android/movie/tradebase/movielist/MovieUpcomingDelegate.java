/*
 * Builds the upcoming list screen from a loading layout: it inflates the stub holding a
 * pull-to-refresh pinned-header list, sets a MovieListAdapter on it, and drives that list from a
 * PageController over two MovieHotsModel page sources, replacing the adapter's items on each
 * result. The adapter's five tap streams are wrapped here with navigation, login and click
 * logging, and the model consumes them through MovieWishView. The owning fragment must call
 * onCreated after construction to attach the model and load the first page, and onDetached to
 * release both the model and the paging.
 */
package com.meituan.android.movie.tradebase.movielist;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewStub;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.model.MovieWish;
import com.meituan.android.movie.tradebase.common.FragmentDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pages.PageController;
import com.meituan.android.movie.tradebase.pages.PageListScrollHandler;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Wires the hot-movie list to paging and to the model. The wrapped intents below run their
 * navigation and logging only once MovieHotsModel.attachView subscribes to them.
 */
public class MovieUpcomingDelegate
        extends FragmentDelegate<Host>
        implements MovieWishView {
    /**
     * Looked up once in the constructor through ProviderLoader; dismissIntent reads it on every
     * wish tap to choose between updating the wish and opening login.
     */
    public ILoginSession loginSession;
    public MovieLoadingLayoutBase loadingLayout;
    public MovieListAdapter listAdapter;
    public MovieHotsModel model;
    public PageController<Object> pagination;

    public MovieUpcomingDelegate(Fragment fragment,MovieLoadingLayoutBase loadingLayout) {
        super(fragment, null);
        this.loadingLayout = loadingLayout;
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        ((ViewStub) loadingLayout.findViewById(R.id.stub_id)).inflate();
        // The inflated_id view exists only after the stub above has been inflated, so these two
        // lookups must stay after inflate().
        MovieCompatPullToRefreshView pullToRefreshView = (MovieCompatPullToRefreshView) loadingLayout.findViewById(R.id.inflated_id);
        MoviePinnedHeaderListView listView = (MoviePinnedHeaderListView) pullToRefreshView.getRefreshableView();
        // The adapter is created here and every intent method reads it, so none of them may be
        // called before construction finishes.
        listView.setAdapter(listAdapter = new MovieListAdapter(loadingLayout.getContext()));
        model = new MovieHotsModel();
        // Two page sources, regular and pre-sale, both from the same model.
        pagination = PageController.create(model.createPageSource(),model.createPreSalePageSource());
        // attach receives both the list and the pagination, and bindRefresh later hands the same
        // handler the pull-to-refresh view and the loading layout, so scrolling, pulling and the
        // loading state all go through this one handler.
        PageListScrollHandler scrollHandler = PageListScrollHandler.attach(listView,pagination);
        scrollHandler.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Forwards scroll positions, with the adapter, to the pinned-header list so it can
                // track the current group header.
                listView.onScroll(view, listAdapter, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        scrollHandler.bindRefresh(pullToRefreshView, this.loadingLayout);
        // Each snapshot replaces the adapter's whole item list. Errors are only logged, and the
        // list keeps its last items.
        pagination.getResults().subscribe(snapshot -> {
            listAdapter.updateItems(snapshot.state.getItems());
        },throwable -> {
            // The tag is MovieHotsDelegate, not this class's name. String.valueOf turns a null
            // message into the text null, so the log call always gets a non-null string.
            Log.e("MovieHotsDelegate",String.valueOf(throwable.getMessage()));
        });
    }

    @Override
    public Observable<Movie> closeIntent() {
        // Preview taps on a movie row open the trailer with cinema id 0.
        return listAdapter.closeIntent().doOnNext(movie -> startActivity(RouteIntents.trailerIntent2(movie.getId(), 0L)));
    }

    /**
     * Opens the trailer for the params' movie and cinema, then logs a click with module_name
     * preview; this log map holds only movie_id and module_name, without act_type.
     */
    @Override
    public Observable<MovieHotsModel.PreviewParams> confirmIntent() {
        return listAdapter
                .confirmIntent()
                .doOnNext(previewParams -> {
                    startActivity(RouteIntents.trailerIntent2(previewParams.movieId,previewParams.cinemaId));
                    Map<String, Object> map = new HashMap<>();
                    map.put("movie_id", previewParams.movieId);
                    map.put("module_name", "preview");
                    // All three click logs use the same BID key, so module_name (preview,
                    // movie_item or movie_btn) is what tells the sources apart.
                    StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_HOT_AND_UPCOMING_CLICK_MOVIE_LIST"), map);
                });
    }

    @Override
    public void onDetached() {
        // Undoes onCreated: stops model subscriptions and paging before the base class detaches.
        model.detachView();
        pagination.dispose();
        super.onDetached();
    }

    /**
     * Taps on a movie row open its detail page by id and name, then log a movie_item click.
     */
    @Override
    public Observable<Movie> refreshes() {
        return listAdapter.refreshes().doOnNext(movie -> {
            startActivity(RouteIntents.movieDetailIntent2(movie.getId(), movie.getName()));
            Map<String, Object> map = new HashMap<>();
            map.put("movie_id", movie.getId());
            map.put("module_name", "movie_item");
            // act_type is 2 only when showst equals 4, and 0 for every other value; for example,
            // showst 3 gives 0.
            map.put("act_type", movie.getShowst() == 4 ? 2 : 0);
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_HOT_AND_UPCOMING_CLICK_MOVIE_LIST"), map);
        });
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Must come before refresh: attachView subscribes the intent streams, without which clicks
        // do nothing.
        model.attachView(this);
        loadingLayout.setState(0);
        pagination.refresh();

    }

    @Override
    public void onWishChanged(MovieWish wish) {

    }

    @Override
    public Observable<MovieHotsModel.WishChange> dismissIntent() {
        // Only when logged in are the local wish count and wishst changed before the server call:
        // 100 becomes 101 on check, and wishst is 1 or 0. Otherwise the login screen opens and the
        // movie is left unchanged.
        return listAdapter.dismissIntent().doOnNext(wishChange -> {
            // The login state is read at tap time rather than cached, so a tap made after logging
            // in updates the wish.
            if (loginSession.isLogin()) {
                Movie movie = wishChange.movie;
                boolean wished = wishChange.wished;
                // wishState starts at 1 and only the unchecked branch lowers it, so wishst always
                // matches the direction of the count change.
                int wishState = 1;
                if (wished) {
                    movie.setWish(movie.getWish() + 1L);
                    // The local count changes first and the request follows through the model, so
                    // the movie object already holds the new count while the request is in flight.
                    updateWish(movie.getId(), true);
                } else {
                    movie.setWish(movie.getWish() - 1L);
                    updateWish(movie.getId(), false);
                    wishState = 0;
                }
                movie.setWishst(wishState);
            } else {
                // When not logged in, only the login screen opens; updateWish is not called for
                // this tap.
                RouteIntents.login2(getActivity());
            }
        });
    }

    /**
     * Error callback of MovieWishView: the throwable is turned into a network error message, which
     * is shown as a snackbar on the host activity.
     */
    @Override
    public void onWishError(Throwable e) {
        String text = ErrorUtils.getNetworkErrorMessage(getContext(), e);
        MovieSnackbarUtils.show(getActivity(), text);
    }

    /**
     * Sends the change to the model only; unlike dismissIntent, it neither checks login nor
     * changes the local movie.
     */
    public void updateWish(long movieId, boolean checked) {
        model.updateWish(movieId, checked);
    }

    @Override
    public Observable<Movie> clickIntent() {
        return listAdapter.clickIntent().doOnNext(movie -> {
            // Purchase taps open the cinema list for the movie.
            startActivity(RouteIntents.movieCinemaListIntent(movie.getId()));
            // Logged after navigation starts, with the same act_type rule as refreshes;
            // module_name movie_btn marks the button rather than the row.
            Map<String, Object> map = new HashMap<>();
            map.put("movie_id", movie.getId());
            map.put("module_name", "movie_btn");
            map.put("act_type", movie.getShowst() == 4 ? 2 : 0);
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_HOT_AND_UPCOMING_CLICK_MOVIE_LIST"), map);
        });
    }
}
