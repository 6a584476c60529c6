package com.calrevex.activity.movie;

import unnamed.ImagePreviewProvider;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Movie;

import androidx.fragment.app.FragmentTransaction;

public class MovieDetailActivity extends BaseActivity implements ImagePreviewProvider {
    private String movieId;
    public String movieName;
    private Movie movieModel;
    private Movie relatedMovieModel;
    private Cinema cinemaModel;
    private MovieDetailFragment fragment;
    private boolean isCanBuy = true;
    private boolean isMovieFuture = false;
    private boolean fromWidget = false;
    private boolean jumpMusic = false;
    private boolean fromCover = false;
    /**
     * -1 is the value when the intent has no play_movie_list_index extra.
     */
    private int autoPlayMusicIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);
        // parseArgs must run first because replaceFragment copies these fields into the fragment
        // arguments.
        parseArgs();
        replaceFragment();
    }

    private void parseArgs() {
        movieId = getIntent().getStringExtra("movieid");
        movieName = getIntent().getStringExtra("moviename");
        isCanBuy = getIntent().getBooleanExtra("can_buy", true);
        isMovieFuture = getIntent().getBooleanExtra("is_future", false);
        movieModel = (Movie) getIntent().getSerializableExtra("movie_model");
        relatedMovieModel = (Movie) getIntent().getSerializableExtra("related_movie_model");
        cinemaModel = (Cinema) getIntent().getSerializableExtra("cinema_model");
        fromWidget = getIntent().getBooleanExtra("MovieFrom", false);
        jumpMusic = getIntent().getBooleanExtra("jumpMusic", false);
        fromCover = getIntent().getBooleanExtra("fromCover", false);
        // 播放电影原声
        autoPlayMusicIndex = getIntent().getIntExtra("play_movie_list_index", -1);
    }

    /**
     * Every call builds a fresh fragment and swaps it in under the same tag. The argument keys
     * mirror the intent extra keys.
     */
    private void replaceFragment() {
        fragment = new MovieDetailFragment();
        Bundle args = new Bundle();
        args.putString("movieid", movieId);
        args.putString("moviename", movieName);
        args.putBoolean("can_buy", isCanBuy);
        args.putBoolean("is_future", isMovieFuture);
        args.putSerializable("movie_model", movieModel);
        args.putSerializable("related_movie_model", relatedMovieModel);
        args.putSerializable("cinema_model", cinemaModel);
        args.putBoolean("MovieFrom", fromWidget);
        args.putBoolean("jumpMusic", jumpMusic);
        // 播放电影原声
        args.putInt("play_movie_list_index", autoPlayMusicIndex);
        args.putBoolean("fromCover", fromCover);
        fragment.setArguments(args);
        FragmentTransaction transactor = getSupportFragmentManager().beginTransaction();
        transactor.replace(R.id.fragment_container, fragment, "movie_detail_fragment_tag");
        transactor.commit();
    }

    @Override
    protected boolean disableActionBarDivider() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.movie_detail_simple;
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result before the base class does.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the first chance at every key. When opened from the cover, any key it
        // does not consume returns to the main activity instead of the default handling.
        boolean handled = fragment.onKeyDown(keyCode, event);
        if (!handled) {
            if (fromCover) {
                backToMainActivity();
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    public MovieDetailFragment getMovieDetailFragment() {
        return fragment;
    }

    @Override
    public void onDestroy() {
        if (fragment != null)
            fragment.clearDataView();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // If the movieid is the same, the current fragment is kept. Otherwise setIntent must come
        // before parseArgs, because parseArgs reads getIntent().
        Log.e("Rowan", "onNewIntent:" + intent);
        if (TextUtils.equals(intent.getStringExtra("movieid"), movieId)) {
            // 之前的id是一样的,则什么都不做
        } else {
            setIntent(intent);
            parseArgs();
            replaceFragment();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected boolean enableSwipe() {
        // Swipe is turned off when the screen was opened from the cover.
        return fromCover ? false : super.enableSwipe();
    }
}
