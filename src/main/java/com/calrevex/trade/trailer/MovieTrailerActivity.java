package com.calrevex.trade.trailer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.base.ImageUrls;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.R;
import com.calrevex.trade.bridge.MovieImageLoaderImpl;
import com.calrevex.trade.bridge.MovieLoadingLayoutImpl;
import com.meituan.android.movie.player.core.PlayItem;
import com.meituan.android.movie.player.widget.PlayerView;
import com.meituan.android.movie.player.widget.PlayerViewImpl;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieTrailerService;
import com.meituan.android.movie.tradebase.trailer.MovieTrailer;
import com.meituan.android.movie.tradebase.trailer.MovieTrailerListAdapter;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.share.library.ShareData;
import com.share.library.ShareTarget;
import com.share.library.ShareUtil;

import java.util.ArrayList;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 视频播放
 */
public class MovieTrailerActivity extends MovieBaseActivity implements MovieTrailerListAdapter.TrailerListener {

    public PlayerViewImpl playerView;
    public RecyclerView recyclerView;

    /**
     * The trailer now playing. playTrailer compares it by reference, and it is kept across
     * instance state under "trailer".
     */
    public MovieTrailer trailer;
    public MovieTrailerService trailerService;
    public MovieLoadingLayoutImpl loadingLayout;

    /**
     * Collects the list-load and play-report subscriptions.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * -1 means the launch uri gave no usable id. With movieId -1, no views are set up. videoId is
     * passed to selectById whenever it is not 0.
     */
    public long movieId;
    public long videoId;

    public PlayerView.PlayerCallback playerViewCallback = new PlayerView.PlayerCallback() {

        @Override
        public void onBackClick() {
            exitPlayer();
        }

        // Marks the finished trailer IDLE and redraws the list. It is skipped until a trailer has
        // played and an adapter is set.
        @Override
        public void onCompleted() {
            if (trailer != null && recyclerView.getAdapter() != null) {
                trailer.setState(MovieTrailer.State.IDLE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onShareClick(PlayItem currentParam) {
            if (trailer != null) {
                MovieTrailerActivity.this.showShareDialog(trailer);
            }
        }

        // Retry only switches between portrait and landscape.
        @Override
        public void onRetry() {
            toggleFullscreen();
        }
    };

    /**
     * Requests the opposite orientation. Going to landscape adds the fullscreen window flag and
     * going to portrait clears it. Other orientation values do nothing. The player layout follows
     * in onConfigurationChanged.
     */
    public final void toggleFullscreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MovieTrailerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MovieTrailerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Shared by the player back button and the system back key. In landscape it only returns to
     * portrait. Otherwise it closes the page.
     */
    public final void exitPlayer() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MovieTrailerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * playerView must be found before setupPlayer. An empty adapter is set so the list has one
     * before loading ends. Tapping the error layout loads again.
     */
    public final void initViews() {
        playerView = (PlayerViewImpl) findViewById(R.id.movie_trailer_player);
        setupPlayer();
        loadingLayout = (MovieLoadingLayoutImpl) findViewById(R.id.loading_layout);
        loadingLayout.setOnErrorLayoutClickListener((MovieLoadingLayoutBase layout) -> loadTrailers());
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new MovieTrailerListAdapter());
    }

    /**
     * Each success swaps in a new adapter rather than updating the old one. The loading layout
     * gets state 1 after success and 3 after an error.
     */
    public void loadTrailers() {
        Subscription subscription = new MovieTrailerService(MovieRetrofitFacadeHolder.getFacade())
                .getTrailers2(movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ArrayList<MovieTrailer>>() {
                    @Override
                    public void onSuccess(ArrayList<MovieTrailer> trailers) {
                        MovieTrailerListAdapter listAdapter = new MovieTrailerListAdapter();
                        listAdapter.setTrailers(trailers);
                        if (videoId != 0L) {
                            listAdapter.selectById(videoId);
                        }
                        bindAdapter(listAdapter);
                        scrollToItem(listAdapter.getSelectedIndex());
                        loadingLayout.setState(1);
                    }

                    @Override
                    public void onError(Throwable error) {
                        loadingLayout.setState(3);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 0.5625 is 9/16, a 16:9 frame. This runs again after each new play item is set.
     */
    public final void setupPlayer() {
        playerView.setPlayerViewCallback(playerViewCallback);
        playerView.setRatio(0.5625F);
        playerView.setShareIconEnabled(true);
    }

    /**
     * Landscape fills the parent, paired with screen mode 0. Portrait uses 1.
     */
    public final void applyFullscreenLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);
        playerView.setScreenMode(0);
    }


    /**
     * The height comes from the shorter screen side, so the result is the same whichever side is
     * the width right now. For example, 1080 px × 0.5625 = 607.5, which the int cast truncates to
     * 607 px.
     */
    public final void applyPortraitLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        layoutParams.height = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.5625F);
        playerView.setLayoutParams(layoutParams);
        playerView.setScreenMode(1);
    }

    /**
     * Any orientation other than landscape or portrait leaves the layout as it is.
     */
    public void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            applyFullscreenLayout();
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            applyPortraitLayout();
        }
    }

    /**
     * Reports that a trailer was played. The result and any error are ignored, and a null trailer
     * sends nothing.
     */
    public final void reportView(MovieTrailer trailer) {
        if (trailer != null) {
            Subscription subscription = trailerService
                    .reportPlayRecord(trailer.getMovieId(), trailer.getId())
                    .compose(RxTransformers.singleTransformer())
                    .subscribe(Actions.empty(), Actions.empty());
            subscriptions.add(subscription);
        }
    }

    /**
     * Posted to the view's queue so it runs after the current adapter swap rather than during it.
     */
    public void scrollToItem(final int position) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(position + 1);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // playerView stays null when onCreate found no movieId, so rotation is ignored then.
        if (playerView == null) {
            return;
        }
        updateLayoutForOrientation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trailerService = new MovieTrailerService(MovieRetrofitFacadeHolder.getFacade());
        setContentView(R.layout.movie_activity_video_play);

        // UriQueryUtils is tried first. When it gives -1, the raw query text is parsed instead.
        // Text that does not parse leaves -1; for example ?movieId=12&videoId=x yields movieId 12
        // with videoId still -1.
        movieId = UriQueryUtils.getLong(getIntent().getData(), "movieId", -1L);
        videoId = UriQueryUtils.getLong(getIntent().getData(), "videoId", -1L);

        if (movieId == -1) {
            Uri data = getIntent().getData();
            if (data != null) {
                String movieIdStr = data.getQueryParameter("movieId");
                if (!TextUtils.isEmpty(movieIdStr)) {
                    try {
                        movieId = Long.parseLong(movieIdStr);
                    } catch (NumberFormatException e) {
                    } // nothing we could do here
                }
            }
        }

        if (videoId == -1 && null != getIntent().getData()) {
            String videoIdStr = getIntent().getData().getQueryParameter("videoId");
            if (!TextUtils.isEmpty(videoIdStr)) {
                try {
                    videoId = Long.parseLong(videoIdStr);
                } catch (NumberFormatException e) {
                } // nothing we could do here
            }
        }

        // Layout comes after initViews because it needs playerView. Without a movieId the page
        // stays an empty layout.
        if (movieId != -1) {
            initViews();
            loadTrailers();
            updateLayoutForOrientation();
        }

    }

    @Override
    public void onDestroy() {
        // The subscriptions and the player are released before super.
        subscriptions.unsubscribe();
        if (playerView != null) {
            playerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so landscape goes back to portrait instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPlayer();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        // The player pauses before super.onPause and resumes after super.onResume.
        if (playerView != null) {
            playerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Save and restore use the same "trailer" key.
        trailer = (MovieTrailer) savedInstanceState.getSerializable("trailer");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state, PersistableBundle persistentState) {
        super.onSaveInstanceState(state, persistentState);
        state.putSerializable("trailer", trailer);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (playerView != null) {
            // screenOff is false from onStart and true after onStop.
            playerView.screenOff = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.screenOff = true;
        }
    }

    public final PlayItem buildPlayerSource(MovieTrailer trailer) {
        // A null trailer gives a null play item.
        if (trailer == null) {
            return null;
        }
        return new PlayItem(trailer.getUrl(), trailer.getMovieName(), trailer.getTitle());
    }

    public final void playTrailer(MovieTrailer item) {
        // Choosing the trailer that is already playing returns early, with no restart and no
        // second report. item must not be null.
        if (trailer == item) {
            return;
        }
        trailer = item;
        trailer.setState(MovieTrailer.State.PLAYING);
        PlayItem param = buildPlayerSource(trailer);
        playerView.setLiveParam(param);
        setupPlayer();
        reportView(item);
    }

    @Override
    public void onRelevantMovieClick(long movieId, String movieName) {
        Intent intent = RouteIntents.movieDetailIntent2(movieId, movieName);
        startActivity(intent);
    }

    public final void showShareDialog(MovieTrailer movieTrailer) {
        final MovieTrailer trailer = movieTrailer;
        new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {

            @Override
            @SuppressLint("DefaultLocale")
            public void onShareWeixin() {
                ShareData data = new ShareData();
                data.webpageUrl = String.format("http://m.movie.example/prevue/%d", trailer.getId()) + "?_v_=yes&share=movieAndroid";
                data.imageUrl = ImageUrls.format(trailer.getImage());
                data.title = "《" + trailer.getMovieName() + "》预告片";
                data.description = trailer.getTitle();
                ShareTarget shareTarget = new ShareTarget("Wechat", getResources().getString(R.string.share_wx));
                ShareUtil.shareByTarget(MovieTrailerActivity.this, data, shareTarget, null);
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onShareFriend() {
                ShareData data = new ShareData();
                data.webpageUrl = String.format("http://m.movie.example/prevue/%d", trailer.getId()) + "?_v_=yes&share=movieAndroid";
                data.imageUrl = ImageUrls.format(trailer.getImage());
                data.title = "《" + trailer.getMovieName() + "》" + trailer.getTitle();
                ShareTarget shareTarget = new ShareTarget("WechatMoments", getResources().getString(R.string.share_wxtimeline));
                ShareUtil.shareByTarget(MovieTrailerActivity.this, data, shareTarget, null);
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onShareQQ() {
                ShareData data = new ShareData();
                data.title = "《" + trailer.getMovieName() + "》预告片";
                data.webpageUrl = String.format("http://m.movie.example/prevue/%d", trailer.getId()) + "?_v_=yes&share=movieAndroid";
                data.imageUrl = ImageUrls.format(trailer.getImage());
                data.description = trailer.getTitle();
                ShareTarget shareTarget = new ShareTarget("QQ", getResources().getString(R.string.share_qq));
                ShareUtil.shareByTarget(MovieTrailerActivity.this, data, shareTarget, null);
            }

            @Override
            public void onShareSina() {

            }
        }, 0, 0, 8, 0).show();
    }

    /**
     * Replaces the list adapter and starts the selected trailer, if any. Then it scrolls to the
     * selected index.
     */
    public void bindAdapter(MovieTrailerListAdapter listAdapter) {
        listAdapter.setImageLoader(new MovieImageLoaderImpl());
        listAdapter.setListener(this);
        recyclerView.setAdapter(listAdapter);

        MovieTrailer trailer = listAdapter.getSelectedTrailer();
        if (trailer != null) {
            playTrailer(trailer);
        }
        scrollToItem(listAdapter.getSelectedIndex());
    }

    @Override
    public void onTrailerSelected(MovieTrailer movieTrailer) {
        // A tap in the list plays that trailer unless it is already the current one.
        playTrailer(movieTrailer);
    }

}
