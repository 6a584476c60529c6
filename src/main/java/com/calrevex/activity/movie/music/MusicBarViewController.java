package com.calrevex.activity.movie.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calrevex.R;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.model.Movie;
import com.calrevex.views.MarqueeTextView;

import java.util.List;

import unnamed.MainHandler;
import unnamed.SimpleAnimatorListener;

/**
 * Controls the mini player bar. It slides the bar in when a song starts and out when playback
 * stops, and forwards playback state to the optional list view given to setIMovieMusicView.
 */
public class MusicBarViewController implements View.OnClickListener, IMovieMusicView {
    private View mMusicControllerView;
    private ProgressBar mProgressView;
    private MarqueeTextView mTvSongName;
    private ImageView mIndicatorPlayPause;
    private View mBtnStop;
    private MovieMusicPresenter mParesenter;
    public boolean isShow = false;
    private boolean isVerify = true;
    private boolean isDramaMusic = false;
    private String mMovieId;
    private String mMovieName;
    private String movieId;
    private IMovieMusicView iMovieMusicView;
    private Context context;
    private View mBtnPlayPause;

    public MusicBarViewController(Context context, View view) {

        this.context = context;
        mMusicControllerView = view;
        mProgressView = (ProgressBar) mMusicControllerView.findViewById(R.id.progress);
        mProgressView.setMax(100);
        mBtnPlayPause = mMusicControllerView.findViewById(R.id.btn_play_pause);
        mIndicatorPlayPause = (ImageView) mBtnPlayPause.findViewById(R.id.indicator_play_pause);
        mTvSongName = (MarqueeTextView) mMusicControllerView.findViewById(R.id.song_name);
        mBtnPlayPause.setOnClickListener(this);
        mBtnStop = mMusicControllerView.findViewById(R.id.btn_stop);
        mBtnStop.setOnClickListener(this);
        mMusicControllerView.setOnClickListener(this);
        // The presenter is only initialized here. It sends no callbacks to this bar until attch().
        mParesenter = new MovieMusicPresenter();
        mParesenter.initializeSample(context);
    }

    public void setMovie(Movie movie) {
        mMovieId = movie.movieid;
        mMovieName = movie.moviename;
    }

    public void setMovie(String movieId, String movieName) {
        mMovieId = movieId;
        mMovieName = movieName;
    }

    public void setIsVerify(boolean isVerify) {
        this.isVerify = isVerify;
    }

    public void setIMovieMusicView(IMovieMusicView iMovieMusicView) {
        this.iMovieMusicView = iMovieMusicView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_stop) {
            mParesenter.stop();
        } else if (v.getId() == R.id.btn_play_pause) {
            mParesenter.play();
        } else if (v == mMusicControllerView && !isDramaMusic) {
            MusicIndicatorManager.indicatorClicked(context, isVerify);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setSongs(List<OnlineSong> songs, String moviename) {

    }

    @Override
    public void showContent() {
        mMusicControllerView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable err) {

    }

    @Override
    public String getMovieId() {
        return mMovieId;
    }

    @Override
    public String getMovieName() {
        return null;
    }

    @Override
    public void newSong(OnlineSong song) {
        newSong(song, false);
    }

    /**
     * b true shows the play icon, for a song that is loaded but not playing. The bar animates in
     * only when it is currently GONE. For drama music, isShow is set but the bar stays hidden.
     * Progress and buffer restart at 0 for every song.
     */
    public void newSong(final OnlineSong song, boolean b) {
        if (mMusicControllerView.getVisibility() == View.GONE) {
            isShow = true;
            if (!isDramaMusic) {
                animateIn(mMusicControllerView);
            }
        }
        mTvSongName.setText(song.song_name + " - " + song.singers);
        mProgressView.setProgress(0);
        mProgressView.setSecondaryProgress(0);
        if (b) {
            mIndicatorPlayPause.setImageResource(R.drawable.bg_music_play);
        } else {
            mIndicatorPlayPause.setImageResource(R.drawable.bg_music_pause);
        }
    }

    @Override
    public void hotSong(final OnlineSong song) {
        // Runs 200 ms later. The bar is set to the paused state and shows the song with the play
        // icon, then the list view is told about the song and asked to refresh.
        new MainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                paused();
                newSong(song, true);
                if (iMovieMusicView != null) {
                    iMovieMusicView.newSong(song);
                    iMovieMusicView.refList();
                }
            }
        }, 200);
    }

    @Override
    public void updateProgress(int percent) {
        mProgressView.setProgress(percent);
    }

    @Override
    public void updateBuffer(int percent) {
        mProgressView.setSecondaryProgress(percent);
    }

    @Override
    public void paused() {
        mIndicatorPlayPause.setImageResource(R.drawable.bg_music_play);
        if (iMovieMusicView != null) {
            iMovieMusicView.paused();
        }
    }

    @Override
    public void played() {
        mIndicatorPlayPause.setImageResource(R.drawable.bg_music_pause);
        if (iMovieMusicView != null) {
            iMovieMusicView.played();
        }
    }

    @Override
    public void stopped() {
        isShow = false;
        // Slides out even if the bar is already hidden. isShow false makes showBar and hideBar do
        // nothing until the next song.
        animateOut(mMusicControllerView);
        if (iMovieMusicView != null) {
            iMovieMusicView.stopped();
        }
    }

    @Override
    public void toast(@StringRes int stringRes) {

    }

    @Override
    public void dialogPrompt(@NonNull Runnable positiveRunnable) {

    }

    @Override
    public void showMoreDialog(@NonNull OnlineSong song) {

    }

    @Override
    public void refList() {
        if (iMovieMusicView != null) {
            iMovieMusicView.refList();
        }
    }

    public void showBar() {
        // Acts only while a song is shown. The visibility check avoids restarting a slide when the
        // bar is already in place.
        if (isShow) {
            if (mMusicControllerView.getVisibility() != View.VISIBLE) {
                animateIn(mMusicControllerView);
            }
        }
    }

    public void hideBar() {
        if (isShow) {
            if (mMusicControllerView.getVisibility() != View.GONE) {
                animateOut(mMusicControllerView);
            }
        }
    }

    /**
     * Slides up from the layout height to 0. The height must be a fixed size: WRAP_CONTENT and
     * MATCH_PARENT are negative constants and give almost no slide. Visibility is set at animation
     * start so the bar appears together with the slide.
     */
    private void animateIn(final View view) {
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY",
                view.getLayoutParams().height, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ty);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mTvSongName.setStart(true);
                view.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    private void animateOut(final View view) {
        animateOut(view, view.getLayoutParams().height);
    }

    private void animateOut(final View view, int height) {
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY",
                0, height);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ty);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The bar stays visible during the slide and becomes GONE only when it ends. The
                // visibility checks in showBar and hideBar test exactly that state.
                mTvSongName.setStart(false);
                view.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    public void attch() {
        // Attach comes first so that processMusicControllView can already call back into this bar.
        mParesenter.attach(this);
        mParesenter.processMusicControllView();
    }

    public void detach() {
        mParesenter.detach();
    }

    public void reset() {
        // Hides the bar without animation only when no song is current. The hot-song flag is
        // cleared in every case.
        if (mParesenter.getCurrentSong() == null) {
            isShow = false;
            mTvSongName.setStart(false);
            mMusicControllerView.setVisibility(View.GONE);
        }
        mParesenter.mIsCheckHot = false;
    }

    public View getMusicBarViewController() {
        return mMusicControllerView;
    }


    /**
     * Waits delay ms, then slides up by h pixels and fades in over duration ms. Does nothing if
     * the bar is already visible.
     */
    public void showBarNoAnim(int h, int duration, int delay) {
        if (mMusicControllerView.getVisibility() != View.VISIBLE) {
            mTvSongName.setStart(true);
            ObjectAnimator ty = ObjectAnimator.ofFloat(mMusicControllerView, "translationY",
                    h, 0);
            ObjectAnimator ty1 = ObjectAnimator.ofFloat(mMusicControllerView, "alpha",
                    0, 1);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ty, ty1);
            animatorSet.setDuration(duration);
            animatorSet.setStartDelay(delay);
            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mMusicControllerView.setVisibility(View.VISIBLE);
                    super.onAnimationStart(animation);
                }
            });
            animatorSet.start();
        }
    }

    public void hideBar(int h, int duration) {
        if (mMusicControllerView.getVisibility() != View.GONE) {
            // The bar is marked GONE before the animation starts. onAnimationStart makes it
            // visible again for the slide and fade, and onAnimationEnd leaves it GONE.
            mMusicControllerView.setVisibility(View.GONE);
            ObjectAnimator ty = ObjectAnimator.ofFloat(mMusicControllerView, "translationY",
                    0, h);
            ObjectAnimator ty1 = ObjectAnimator.ofFloat(mMusicControllerView, "alpha",
                    1, 0);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ty, ty1);
            animatorSet.setDuration(duration);
            animatorSet.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mTvSongName.setStart(false);
                    mMusicControllerView.setVisibility(View.GONE);
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mMusicControllerView.setVisibility(View.VISIBLE);
                    super.onAnimationStart(animation);
                }
            });
            animatorSet.start();
        }
    }

    public void setIsCheckHotMusic(boolean isCheckHotMusic) {
        mParesenter.mIsCheckHot = isCheckHotMusic;
    }

    public void setMusicType(boolean isDramaMusic) {
        this.isDramaMusic = isDramaMusic;
    }
}
