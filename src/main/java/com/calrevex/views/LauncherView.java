package com.calrevex.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvovia.RequestHelper;
import com.calrevex.R;
import com.calrevex.base.ad.AdFailingStreamLoaderFactory;
import com.calrevex.base.ad.AdImageTarget;
import com.calrevex.base.ad.AdVideoCache;
import com.calrevex.base.ad.FullVideoView;
import com.calrevex.base.AnimatorListenerStub;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calbefen.model.DrareVelAdModel;
import com.calbefen.model.ad.MaterialContent;
import com.calbefen.model.ad.Monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash view. On attach it starts the frame animation and, 1.3 s later, the ripple. The ripple
 * start shows the ad poster. The ripple end starts the jump countdown and schedules a fallback
 * close.
 */
public class LauncherView extends FrameLayout {

    public static final String TAG = LauncherView.class.getSimpleName();
    public NotRecycledImageView mFrameImage;
    public JumpView mJumpView;
    public RippleView mRippleView;

    public Runnable mRippleRunnable;

    public boolean mStop;
    public Callback mCallback;

    public DrareVelAdModel myAdModel; //广告model
    public Runnable mFirstLauncherRunnable;
    public boolean mHasJumpView = true;
    public ImageView mAdLogo, mLogoView;
    public TextView mAdText;

    public FullVideoView posterVideo; //视频海报
    public View posterView;
    /**
     * This is read only when the ripple animation ends. For image ads the value is set in the load
     * callback, so if the image arrives after the ripple ends, the earlier value is used.
     */
    public int iFirstLauncherDelay = 5000; //主动关闭启动页，默认5秒

    public LauncherView(Context context) {
        super(context);
    }

    public LauncherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.launcher_view, this);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setHasJumpView(boolean hasJumpView) {
        this.mHasJumpView = hasJumpView;
    }

    public void setDrareVelAdModel(DrareVelAdModel ad) {
        this.myAdModel = ad;
    }

    /**
     * 动态地显示广告
     */
    private void showPoster() {
        // A missing model, missing content or empty url ends the splash at once through
        // onAnimationEnd.
        MaterialContent materalContent = null;
        String url = null;
        int type = 0, delayTime = 5;
        long adId = 0, materialId = 0;
        if (myAdModel != null) {
            materalContent = myAdModel.content;
        }
        if (materalContent != null) {
            url = materalContent.url;
            type = materalContent.type;
            adId = myAdModel.adId;
            materialId = myAdModel.materialId;
            delayTime = myAdModel.delayTime;
        }
        if (TextUtils.isEmpty(url)) {
            if (mCallback != null)
                mCallback.onAnimationEnd(LauncherView.this);
            return;
        }
        // A video poster plays only from a file already in AdVideoCache. If it is not fully
        // downloaded, the splash ends at once rather than streaming.
        if (type == 1) {//视频海报

            if (!TextUtils.isEmpty(AdVideoCache.getDownloadedPath(url))
                    && AdVideoCache.isVideoDownloaded(getContext(), url)) {
                // A delayTime of 0 skips the ad entirely, with no exposure tracked.
                if (delayTime == 0) {
                    if (mCallback != null) {
                        mCallback.onAnimationEnd(LauncherView.this);
                    }
                    return;
                }
                mJumpView.setmDuration(delayTime * 1000);
                // For example, delayTime 3 gives a 3000 ms countdown and a 5000 ms fallback close.
                iFirstLauncherDelay = delayTime*1000 + 2000; //持续时长 + 2秒，宽容延迟
                posterVideo.setVisibility(VISIBLE);
                mAdLogo.setVisibility(GONE);
                posterVideo.setVideoPath(AdVideoCache.getDownloadedPath(url));
                posterVideo.start();
                // Playback completion also ends the splash, even if the countdown is still
                // running.
                posterVideo.setOnCompletionListener(mediaPlayer -> {
                    if (mCallback != null) {
                        mCallback.onAnimationEnd(LauncherView.this);
                    }
                });
                // Exposure is tracked and the monitor view url is hit only after playback has
                // started.
                Map<String, Object> val = new HashMap<>();
                val.put("positionId", Integer.toString(1070));
                val.put("ad_id", Long.toString(adId));
                val.put("materialId", Long.toString(materialId));
                StatisticsTracker.trackViewEvent("c_hw1gt8n5", "b_cy70t5em", val);
                if (myAdModel != null) {
                    Monitor monitor = myAdModel.monitor;
                    if (monitor != null && !TextUtils.isEmpty(monitor.viewUrl)) {
                        RequestHelper.sendRequest(myAdModel.monitor.viewUrl);
                    }
                }
                AdVideoCache.recordShow(adId);

                posterView.setVisibility(VISIBLE);
                // mStop is set first so that isStop() reports true before the detail page opens.
                mAdText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStop = true;
                        if (mCallback != null) {
                            mCallback.onViewDetailClick(myAdModel);
                        }
                    }
                });
            } else {
                if (mCallback != null) {
                    mCallback.onAnimationEnd(LauncherView.this);
                }
            }
        } else {
            final int dt = delayTime;
            final long adId0 = adId;
            final long ad_materialId = materialId;
            DrawableTypeRequest<String> load = Glide.with(getContext())
                    .using(new AdFailingStreamLoaderFactory())
                    .load(url);
            load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            // The first callback sets the countdown and records exposure. The second callback only
            // ends the splash.
            load.into(new AdImageTarget(mAdLogo, () -> {
                        // Unlike the video branch, dt 0 still records exposure here.
                        if (dt == 0) {
                            if (mCallback != null) {
                                mCallback.onAnimationEnd(LauncherView.this);
                            }
                        } else {
                            mJumpView.setmDuration(dt * 1000);
                            iFirstLauncherDelay = dt*1000 + 2000; //持续时长 + 2秒，宽容延迟
                        }
                        Map<String, Object> val = new HashMap<>();
                        val.put("positionId", Integer.toString(1070));
                        val.put("ad_id", Long.toString(adId0));
                        val.put("materialId", Long.toString(ad_materialId));
                        StatisticsTracker.trackViewEvent("c_hw1gt8n5", "b_cy70t5em", val);

                        Monitor monitor = myAdModel.monitor;
                        if (monitor != null && !TextUtils.isEmpty(monitor.viewUrl)) {
                            RequestHelper.sendRequest(myAdModel.monitor.viewUrl);
                        }
                        AdVideoCache.recordShow(adId0);

                    }, () -> {
                        if (mCallback != null) {
                            mCallback.onAnimationEnd(LauncherView.this);
                        }
                    })
            );
            // Visibility is switched right away, before the image has finished loading.
            mAdLogo.setVisibility(VISIBLE);
            posterVideo.setVisibility(GONE);
            posterView.setVisibility(GONE);
            mAdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStop = true;
                    if (mCallback != null) {
                        mCallback.onViewDetailClick(myAdModel);
                    }
                }
            });
        }
    }

    private void startRippleAnimation() {
        // Without an ad model the ripple never runs, so showPoster is never called and the splash
        // ends here.
        mLogoView.animate().alpha(0).setDuration(500).start();
        mFrameImage.animate().alpha(0).setDuration(60).start();
        if (myAdModel != null) {
            mRippleView.start();
        } else {
            mStop = true;
            if (mCallback != null) {
                mCallback.onAnimationEnd(LauncherView.this);
            }
        }
    }

    public ImageView getTarget() {
        return mAdLogo;
    }

    /**
     * The image is cleared first so the view stops drawing frames that are about to be recycled.
     * Bitmaps already recycled are skipped. Any exception is swallowed.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        try {
            mFrameImage.setImageBitmap(null);
            mFrameImage.setDraw(false);
            if (animationDrawable != null) {
                animationDrawable.stop();
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    Drawable frame = animationDrawable.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    frame.setCallback(null);
                }

                animationDrawable.setCallback(null);
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    public boolean isStop() {
        // This is true after an ad click, after the countdown ends, when there is no ad model, or
        // when the ripple view reports it has stopped.
        return mStop || mRippleView.isStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on the next animation frame. If the drawable is not an AnimationDrawable, the
        // cast fails and is logged, but onAnimationStart still fires.
        ViewCompat.postOnAnimation(this, () -> {
            try {
                AnimationDrawable animationDrawable = (AnimationDrawable)
                        mFrameImage.getDrawable();
                animationDrawable.start();
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
            if (mCallback != null) {
                mCallback.onAnimationStart(LauncherView.this);
            }
        });
        // The runnable is kept so that onDetachedFromWindow can cancel it.
        postDelayed(mRippleRunnable = () -> startRippleAnimation(), 1300);
    }

    public void onDestory() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mFrameImage.getDrawable();
        tryRecycleAnimationDrawable(animationDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ripple and fallback-close runnables are dropped so no callback reaches a
        // detached view.
        removeCallbacks(mRippleRunnable);
        removeCallbacks(mFirstLauncherRunnable);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mFrameImage = findViewById(R.id.progress);
        mRippleView = findViewById(R.id.ripple_view);
        posterView = findViewById(R.id.poster_view);
        mJumpView = findViewById(R.id.jump_view);
        mAdLogo = findViewById(R.id.ad_logo);
        mAdText  = findViewById(R.id.ad_text);
        mLogoView = findViewById(R.id.logo_view);
        posterVideo = findViewById(R.id.poster_video);
        mRippleView.setAnimatorListener(new AnimatorListenerStub() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no jump view there is no countdown, mStop turns true at once, and only the
                // fallback close ends the splash.
                if (mHasJumpView) {
                    if (mCallback != null) {
                        mCallback.onCheckPermission();
                    }
                    mJumpView.start();
                }
                // The fallback close fires iFirstLauncherDelay ms after the ripple ends, whatever
                // the countdown does.
                LauncherView.this.postDelayed(mFirstLauncherRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (LauncherView.this.mCallback != null) {
                            LauncherView.this.mCallback.onAnimationEnd(LauncherView.this);
                        }
                    }
                }, iFirstLauncherDelay); //主动关闭启动页
                mStop = !mHasJumpView;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The poster loads while the ripple is still playing.
                showPoster();
                super.onAnimationStart(animation);
            }
        });
        mJumpView.setCallback(new JumpView.Callback() {
            @Override
            public void onAnimatorEnd() {
                mStop = true;
                if (mCallback != null) {
                    mCallback.onAnimationEnd(LauncherView.this);
                }
            }

            @Override
            public void onJumpClick() {
                if (mCallback != null) {
                    mCallback.onJumpClick();
                }
            }
        });
    }

    public interface Callback {
        void onViewDetailClick(DrareVelAdModel model);

        void onAnimationStart(LauncherView launcherView);

        void onAnimationEnd(LauncherView launcherView);

        void onJumpClick();

        void onCheckPermission();
    }

}
