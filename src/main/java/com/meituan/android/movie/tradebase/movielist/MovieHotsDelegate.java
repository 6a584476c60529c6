package com.meituan.android.movie.tradebase.movielist;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewStub;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.common.FragmentDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.pages.PageChunk;
import com.meituan.android.movie.tradebase.pages.PageController;
import com.meituan.android.movie.tradebase.pages.PageListScrollHandler;
import com.meituan.android.movie.tradebase.pages.PageSnapshot;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MovieHotsDelegate extends FragmentDelegate<Host> implements MovieHotsView {
    public MovieLoadingLayoutBase loadingLayout;
    public MovieHotsPresenter presenter;
    public MovieHotsAdapter adapter;
    public PageController<Movie> pager;

    public MovieHotsDelegate(Fragment fragment, MovieLoadingLayoutBase loadingLayout) {
        super(fragment, null);
        presenter = new MovieHotsPresenter();
        this.loadingLayout = loadingLayout;
        ViewStub stubId = (ViewStub) this.loadingLayout.findViewById(R.id.stub_id);
        // The stub must be inflated before inflated_id can be found.
        stubId.inflate();
        MovieCompatPullToRefreshView mTwoWayView = (MovieCompatPullToRefreshView) this.loadingLayout.findViewById(R.id.inflated_id);
        ListView twoWayView = (ListView) mTwoWayView.getRefreshableView();
        adapter = new MovieHotsAdapter(loadingLayout.getContext());
        twoWayView.setAdapter(adapter);
        // Assigns the pager inline; it is built from the hot loader and the upcoming loader.
        PageListScrollHandler.attach(twoWayView, pager = PageController.create(presenter.createHotsLoader(),
                presenter.createUpcomingLoader())).bindRefresh(mTwoWayView, this.loadingLayout);
        // Each snapshot replaces the adapter items; stream errors are only logged.
        pager.getResults().subscribe(snapshot -> {
                adapter.updateItems(snapshot.state.getItems());
                trackListView(snapshot);
            }, throwable -> Log.e("MovieHotsDelegate", String.valueOf(throwable.getMessage())));
    }

    /**
     * Returns early if the snapshot has an error or has no chunks. Sends the first
     * chunk's movies as parallel comma-joined strings: two movies give index "1,2" and type "2,0"
     * when only the first has status 4.
     */
    public final void trackListView(PageSnapshot<Movie> snapshot) {
        if (snapshot.error != null) return;
        if (snapshot.state.getChunks().isEmpty()) return;
        Map<String, Object> map = new HashMap<>();
        PageChunk<Movie> chunk = snapshot.state.getChunks().get(0);
        List<Movie> chunks = chunk != null ? chunk.getList() : new ArrayList<>();
        StringBuilder sbIndex = new StringBuilder();
        StringBuilder sbType = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        if (chunks != null) {
            for (int i = 0; i < chunks.size(); i++) {
                if (i > 0) {
                    sbId.append(',');
                    sbIndex.append(',');
                    sbType.append(',');
                }

                Movie movie = chunks.get(i);
                sbId.append(String.valueOf(movie.getId()));
                sbIndex.append(String.valueOf(i + 1));
                int type = movie.getShowst() == 4 ? 2 : 0;
                sbType.append(String.valueOf(type));
            }
            map.put("index", sbIndex.toString());
            map.put("type", sbType.toString());
            map.put("movie_id", sbId.toString());
        }
        // Still sent with an empty map when the chunk list is null.
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_HOT_AND_UPCOMING_VIEW_MOVIE_LIST"), map);
    }

    @Override
    public Observable<Movie> refreshes() {
        // Each refresh emission opens that movie's cinema list; the presenter provides the
        // subscription.
        return adapter.refreshes().doOnNext(m -> startActivity(RouteIntents.movieCinemaListIntent(m.getId())));
    }

    @Override
    public Observable<Movie> clickIntent() {
        return adapter.clickIntent().doOnNext(m -> startActivity(RouteIntents.movieCinemaListIntent(m.getId())));
    }

    @Override
    public Observable<Movie> closeIntent() {
        // Close opens the trailer screen, with 0 as the second argument.
        return adapter.closeIntent().doOnNext(m -> startActivity(RouteIntents.trailerIntent2(m.getId(), 0L)));
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        presenter.attachView(this);
        // Sets the loading state before the first refresh.
        loadingLayout.setState(0);
        pager.refresh();
    }

    @Override
    public void onDetached() {
        // Detaches the presenter before the pager is disposed.
        presenter.detachView();
        pager.dispose();
        super.onDetached();
    }
}
