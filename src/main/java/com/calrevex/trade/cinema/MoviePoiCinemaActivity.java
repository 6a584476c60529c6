package com.calrevex.trade.cinema;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.base.UserManager;
import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.R;
import com.calrevex.trade.bridge.MovieLoadingLayoutImpl;
import com.calrevex.trade.loadingview.LoadingViewWrappers;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.show.PinnedScrollHandler;
import com.meituan.android.movie.tradebase.show.MovieShowPresenter;
import com.meituan.android.movie.tradebase.show.ShowMovieView;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MoviePoiCinemaActivity extends MovieBaseActivity implements ShowMovieView {

    public MovieShowPresenter presenter;

    public MenuItem likeItem;

    public MovieCinema cinema;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is nested as: inflated layout in a NestedScrollView, in a FrameLayout, wrapped
        // in pull-to-refresh, then in a loading layout. The loading layout becomes the content
        // view.
        View emptyView = View.inflate(this, R.layout.movie_activity_poi_cinema, null);


        NestedScrollView contentView = new NestedScrollView(this);

        contentView.addView(emptyView);

        FrameLayout swipeContent = new FrameLayout(this);

        swipeContent.addView(contentView);

        SwipeRefreshLayout refreshLayout = LoadingViewWrappers.wrapWithRefresh(swipeContent);

        MovieLoadingLayoutImpl loadingLayout = LoadingViewWrappers.wrapWithLoading(refreshLayout);
        setContentView(loadingLayout);


        presenter = new MovieShowPresenter(this, this, loadingLayout, this.getTheme());

        // Each cinema emission, whether from the first load or a pull-to-refresh, stops the
        // refresh spinner and updates the heart.
        presenter.getCinemaSubject().subscribe(new Action1<MovieCinema>() {
            public void call(MovieCinema cinemaItem) {
                refreshLayout.setRefreshing(false);
                cinema = cinemaItem;
                refreshLikeState();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                presenter.emitRefresh();
            }
        });

        contentView.setOnScrollChangeListener(PinnedScrollHandler.create(swipeContent, contentView));

        presenter.applyRouteRules(savedInstanceState);

        addDelegate(presenter);
    }

    /**
     * Does nothing until the menu exists; onCreateOptionsMenu calls it again once likeItem is set.
     * The heart stays hidden while no cinema is known.
     */
    public void refreshLikeState() {
        if (likeItem != null) {
            likeItem.getActionView().setSelected(cinema != null && cinema.follow > 0);
            likeItem.setVisible(cinema != null);
        }
    }

    @Override
    public void showMovie(Movie movie) {
        startActivity(RouteIntents.movieDetailIntent2(movie.getId(), movie.getName()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.movie_menu_poi_cinema, menu);

        likeItem = menu.findItem(R.id.menu_item_like);

        // Hidden by default; refreshLikeState shows it only once a cinema is loaded.
        likeItem.setVisible(false);

        refreshLikeState();

        likeItem.getActionView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // Before a cinema loads the id is 0, so switchCollectState ignores the tap.
                    long cinemaId = cinema != null ? cinema.cinemaId : 0L;
                    subscriptions.add(MovieCinemaDetailActivity.switchCollectState(MoviePoiCinemaActivity.this, cinemaId, likeItem));
                } else {
                    RouteIntents.loginWithListener(MoviePoiCinemaActivity.this, state -> {
                        // A login result of 1 refreshes the presenter so the follow state is
                        // reloaded for the logged-in user.
                        if (state == 1 && presenter != null) {
                            presenter.emitRefresh();
                        }
                    });
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_share) {
            this.shareCinema();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void shareCinema() {
        // Does nothing until a cinema has loaded. All four share targets get the same params, and
        // the link is built from poiId rather than cinemaId.
        if (cinema != null) {
            ShareParams pageShareParams = new ShareParams();
            pageShareParams.title = cinema.name;
            pageShareParams.imageUrl = cinema.addr;
            pageShareParams.content = "https://p1.meituan.net/movie/417091ec0dd00edbb38a23919de892e99929.png";
            pageShareParams.url = "https://www.meituan.com/shop/" + cinema.poiId + ".html";
            SparseArray<ShareParams> params = new SparseArray<>();
            params.put(1, pageShareParams);
            params.put(3, pageShareParams);
            params.put(4, pageShareParams);
            params.put(5, pageShareParams);
            ProviderLoader.load(this, IShareBridge.class).share(this, params);
        }
    }

}
