package com.zalnovan.movie.trailer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.activity.movie.SharePosterBaseDialog;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Movie;

import unnamed.ScreenUtils;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareHelper;
import unnamed.TrailerPlayer;

public class YPTrailerActivity extends BaseActivity {

    private Movie movie;

    private TrailerPlayer trailerPlayer;
    private PinkActionBar actionBar;

    /**
     * NEW_TASK lets a non-activity context start this screen. The movie must go under "film", or
     * onCreate finishes at once.
     */
    public static void launch(Context context, Movie film) {
        Intent intent = new Intent(context, YPTrailerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("film", film);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also passes "vid".
     */
    public static void launchWithVideo(Context context, Movie film, String vid) {
        Intent intent = new Intent(context, YPTrailerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("film", film);
        intent.putExtra("vid", vid);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_item_trailer_viewpager;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionBar();

        actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        ((LinearLayout.LayoutParams) actionBar.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(this);
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });
        actionBar.setTitle(getString(R.string.yp_film_trailer_txt));
        actionBar.setRightKeyType(PinkActionBar.RightKeyType.IMAGE);
        actionBar.setRightKeyResource(R.drawable.yp_icon_film_detail_share);
        actionBar.setRightKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                // Without a current video, buildShareContent would return empty content, so no
                // dialog is shown.
                if (trailerPlayer.getCurrentVideo() != null) {
                    showShareDialog();
                }
            }
        });

        trailerPlayer = new TrailerPlayer(this, findViewById(R.id.root_view), R.id.gridview);
        movie = (Movie) getIntent().getSerializableExtra("film");
        // With no movie, nothing is bound and the screen closes.
        if (movie == null) {
            finish();
        } else {
            bindMovie();
            // The id defaults to 0, and only positive ids are passed on.
            int movieId = getIntent().getIntExtra("movieId", 0);
            if (movieId > 0) {
                setMovieId(movieId);
            }
        }
    }

    @Deprecated
    private void setMovieId(int movieId) {

    }

    private void bindMovie() {
        if (movie != null) {
            trailerPlayer.bind(movie);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showActionBarView();
            trailerPlayer.onPortrait();
            showStatusBar(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // This locks the current landscape orientation so the sensor does not rotate it back.
            // The way back to portrait is onBackPressed.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            hideActionBarView();
            trailerPlayer.onLandscape();
            showStatusBar(false);
        }
    }

    private void showActionBarView() {
        actionBar.setVisibility(View.VISIBLE);
    }

    private void hideActionBarView() {
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    //分享
    private void showShareDialog() {
        // Sina, poster and cancel do nothing here.
        SharePosterBaseDialog dialog = new SharePosterBaseDialog(this, R.style.shareDialog, new SharePosterBaseDialog.onShareListener() {
            @Override
            public void onShareSina() {
            }

            @Override
            public void onShareQQ() {
                // The %mid% and %vid% template goes to getSharePlayUrl together with the current
                // video's vid.
                ShareHelper.share(YPTrailerActivity.this, buildShareContent("http://mqq.ticketapp.example/play.html?mid=%mid%&vid=%vid%"), new SharePlatform(SharePlatform.QQ, getResources().getString(R.string.share_qq)), null);
            }

            @Override
            public void onShareWeixin() {
                ShareHelper.share(YPTrailerActivity.this, buildShareContent("http://wx.ticketapp.example/play.html?mid=%mid%&vid=%vid%"), new SharePlatform(SharePlatform.WEIXIN, getResources().getString(R.string.share_wx)), null);
            }

            @Override
            public void onPoster() {
            }

            @Override
            public void onShareFriend() {
                // The timeline share reuses the Weixin URL template.
                ShareHelper.share(YPTrailerActivity.this, buildShareContent("http://wx.ticketapp.example/play.html?mid=%mid%&vid=%vid%"), new SharePlatform(SharePlatform.WX_TIMELINE, getResources().getString(R.string.share_wxtimeline)), null);
            }

            @Override
            public void onCancel() {
            }
        }, false, 8);
        dialog.show();
    }

    /**
     * Returns a ShareContent with no fields set when no video is current.
     */
    public ShareContent buildShareContent(String shareUrl) {
        ShareContent content = new ShareContent();
        YPVideos video = trailerPlayer.getCurrentVideo();
        if (video != null) {
            content.title = getResources().getString(R.string.yp_share_film_trailer_title, movie.moviename);
            content.subtitle = video.tt;
            content.url = movie.getSharePlayUrl(shareUrl, video.vid);
        }
        return content;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (trailerPlayer != null) {
            // The player is released each time the screen stops being visible.
            trailerPlayer.release();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (trailerPlayer != null) {
            // Every touch reaches the player before default handling.
            trailerPlayer.onTouch(event);
        }
        return super.onTouchEvent(event);
    }
}
