package com.calrevex.activity.movie.around;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.music.MovieMusicListenerHelper;
import com.zalnovan.pay.model.goods.Goods;
import com.calrevex.model.Movie;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.autoloadview.AutoLoadWalaRecycleView;

import java.util.List;

import unnamed.AroundGoodsAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Two-column goods grid with loading, empty and error states. It also forwards the music state to
 * the adapter.
 */
public class AroundView extends FrameLayout implements IAroundView, MovieMusicListenerHelper.MusicListener {

    private RecyclerView rvMovieAround;
    private GridLayoutManager gridLayoutManager;
    private CommonLoadView commonLoadView;
    private AroundGoodsAdapter adapter;
    private com.calrevex.views.autoloadview.IonScrollerListener loadListener;
    private AroundPresenter presenter;
    /**
     * Stays "-1" until setMovie runs. onSelected before then requests goods with this id.
     */
    private String movieId = "-1";

    private boolean haveMusic;

    public AroundView(Context context) {
        this(context, null);
    }

    public AroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_movie_around, this, true);
        rvMovieAround = (RecyclerView) findViewById(R.id.rv_movie_around);
        commonLoadView = (CommonLoadView) findViewById(R.id.clv_movie_around);
        gridLayoutManager = new GridLayoutManager(context, 2);
        rvMovieAround.setLayoutManager(gridLayoutManager);
        // scrollY sums dy and resets on every state change. Past 200 up, show=true fires on each
        // further event, since it is not reset. Past 200 down, false fires once, only if
        // gridLayoutManager.findFirstVisibleItemPosition() is above 0.
        rvMovieAround.setOnScrollListener(new RecyclerView.OnScrollListener() {

            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                if (scrollY < -200) {
                    if (loadListener != null) {
                        loadListener.onScrollShow(true);
                    }
                } else if (gridLayoutManager.findFirstVisibleItemPosition() > 0 && scrollY > 200) {
                    scrollY = 0;
                    if (loadListener != null) {
                        loadListener.onScrollShow(false);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollY = 0;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Attached once for the view's lifetime. This class never calls detach.
        presenter = new AroundPresenter();
        presenter.attach(this);
        presenter.initialize(context);
    }

    public void onSelected() {
        presenter.requestAround(movieId);
    }

    public void setMovie(Movie mMovie) {
        this.movieId = mMovie.movieid;
    }

    public void setLoadListener(com.calrevex.views.autoloadview.IonScrollerListener loadListener) {
        this.loadListener = loadListener;
    }

    public RecyclerView getRecyclerView() {
        return rvMovieAround;
    }

    @Override
    public void showLoading() {
        commonLoadView.setVisibility(VISIBLE);
        commonLoadView.startLoad();
    }

    @Override
    public void hideLoading() {
        commonLoadView.setVisibility(GONE);
    }

    @Override
    public void showError() {
        commonLoadView.loadFail();
    }

    @Override
    public void noData() {
        commonLoadView.noData();
    }

    @Override
    public void showAround() {
        commonLoadView.setVisibility(GONE);
    }

    @Override
    public void notifyRefresh(List<Goods> goodsList) {
        // A new adapter is built on each refresh and given the current haveMusic, so a music state
        // set before the data arrived still applies.
        adapter = new AroundGoodsAdapter(getContext(), goodsList);
        adapter.setHaveMusic(haveMusic);
        rvMovieAround.setAdapter(adapter);
    }

    /**
     * Drops the adapter. musicStart and musicStop then only record the flag until the next
     * notifyRefresh.
     */
    public void clear() {
        showLoading();
        rvMovieAround.setAdapter(null);
        adapter = null;
    }

    @Override
    public void musicStart() {
        haveMusic = true;
        if (adapter != null) {
            adapter.setHaveMusic(haveMusic);
        }
    }

    @Override
    public void musicStop() {
        haveMusic = false;
        if (adapter != null) {
            adapter.setHaveMusic(haveMusic);
        }
    }
}
