package com.calrevex.trade.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.R;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.ByMovieContract;
import com.meituan.android.movie.tradebase.cinemalist.bymovie.ByMovieListView;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.calrevex.trade.loadingview.LoadingViewWrappers;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class MovieCinemaListActivity extends MovieBaseActivity implements ByMovieContract {

    public ByMovieListView presenter;



    @Override
    public Intent createCinemaIntent(MovieCinema cinema, long movieId, String showDate) {
        return RouteIntents.movieShowtimeIntent(cinema.cinemaId, movieId, showDate);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ByMovieListView(this, this);

        presenter.applyRouteRules(savedInstanceState);

        presenter.setScrollListener(LoadingViewWrappers.createTopScrollListener(
                (SwipeRefreshLayout) this.findViewById(R.id.inflated_id), presenter.getListView()));

        addDelegate(presenter);
    }

    /**
     * The filter hands every movie id to the presenter and always rejects it. The returned stream
     * therefore emits nothing, and selection happens only as a side effect.
     */
    @Override
    public Observable.Transformer<Long, Long> createTransformer() {
        return new Observable.Transformer<Long, Long>() {
            @Override
            public Observable<Long> call(Observable<Long> movieIdObservable) {
                return movieIdObservable.filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long movieId) {
                        presenter.setMovieId(movieId);
                        return false;
                    }
                });
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.movie_share_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            this.shareMovie();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void shareMovie() {
        // There is nothing to share until the presenter exists and has a movie.
        if (presenter == null) {
            return;
        }

        Movie movie = presenter.getMovie();
        if (movie == null) {
            return;
        }

        // Title and url carry the movie name and id. The summary puts the category and release
        // text on two lines.
        String title = String.format(Locale.getDefault(), "《%s》火热上映中！点击购票", movie.getName());
        String summary = movie.getCategoryText() + "\n" + movie.getReleaseText();
        String img = movie.getImg();

        String url = String.format(Locale.getDefault(), "https://m.drarevel.com/imeituan/movie/%d?_v_=yes", movie.getId());
        IShareBridge shareBridge = ProviderLoader.load(this.getApplicationContext(), IShareBridge.class);
        ShareParams weixin = new ShareParams();
        // This entry leaves the title empty and puts the full text in imageUrl, which the bridge
        // shares as the description, unlike the friend entry.
        weixin.title = "";
        weixin.imageUrl = title;

        // With no image url, content stays unset rather than being resized. Otherwise an 80 by 80
        // version is requested.
        if (!TextUtils.isEmpty(img)) {
            weixin.content = ImageUrlUtils.resizeUrlDefault(img, new int[]{80, 80});
        }

        weixin.url = url;

        ShareParams friend = new ShareParams();
        friend.title = title;
        friend.imageUrl = summary;
        if (!TextUtils.isEmpty(img)) {
            friend.content = ImageUrlUtils.resizeUrlDefault(img, new int[]{80, 80});
        }

        friend.url = url;

        // Keys 5, 4 and 1 share the friend params, and key 3 gets the weixin params. append falls
        // back to put when a key is not above the last one, so these out-of-order keys still end
        // up sorted.
        SparseArray<ShareParams> sparseArray = new SparseArray<>(4);
        sparseArray.append(5, friend);
        sparseArray.append(4, friend);
        sparseArray.append(1, friend);
        sparseArray.append(3, weixin);
        shareBridge.share(this, sparseArray);
    }
}
