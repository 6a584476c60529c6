package com.calrevex.main;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.calrevex.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommonUtils;
import unnamed.PlayerHandler;
import unnamed.VideoPlayer;

/**
 * Plays the launch video on a SurfaceView. It fades the start view out once prepared and fades the
 * end frame in when less than three seconds remain. Any setup or playback error ends it through
 * OnPlayControl.onExit.
 */
public class LauncherVideoHelper {
    private static final int PLAY_STATE = 5;
    private View startView;
    private VideoPlayer player;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private View endFrame;
    private View skipbutton;
    private Animation animationin, animationout;
    private OnPlayControl iControl;
    private TimerTask timerTask;
    private Timer timer = new Timer();
    private PlayerHandler playerHandler;
    private View videoMusic;
    private Activity mActivity;

    public LauncherVideoHelper(Activity activity, OnPlayControl control) {
        this.iControl = control;
        this.mActivity = activity;
        initParamOfFirstLanch(activity);
        initDataOfFirstLanch(activity);
        initPlayInfo(activity);
    }

    private void initPlayerHandler() {
        playerHandler = new PlayerHandler(new Handler.Callback() {
            // Makes sure the end-frame fade-in runs once, even if PLAY_STATE arrives more than
            // once.
            boolean flagOnlyOneTime = true;

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == PLAY_STATE) {
                    if (flagOnlyOneTime) {
                        timer.cancel();
                        flagOnlyOneTime = false;
                        endFrame.setVisibility(View.VISIBLE);
                        endFrame.startAnimation(animationin);
                    }
                }
                return false;
            }
        });
        // Shows the end frame once less than three seconds of video remain.
        timerTask = new TimerTask() {
            // Read once when the task is built. This is only called from onPrepared, where the
            // duration is known.
            int duration = player.getDuration();

            @Override
            public void run() {
                CommonUtils.log("restTime", duration + "-" + player.getCurrentPosition());
                // Example: duration 15000 ms and position 12500 ms leave 2500, under 3000, so the
                // end frame is triggered. run() is on the Timer's own thread, so the view change
                // is passed through playerHandler instead of being done here.
                int totolTime = duration - player.getCurrentPosition();
                if (totolTime < 3000) {
                    playerHandler.sendEmptyMessage(PLAY_STATE);
                    // Stops the one-second polling once the end frame has been triggered.
                    timer.cancel();
                    CommonUtils.log("restTime", "" + (duration - player.getCurrentPosition()));
                }
            }
        };
    }

    private void initParamOfFirstLanch(Activity activity) {
        videoMusic = activity.findViewById(R.id.video_music);
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.video_shake);
        videoMusic.startAnimation(shake);
        endFrame = activity.findViewById(R.id.endframe);
        skipbutton = activity.findViewById(R.id.skipbutton);
        // Fully opaque.
        skipbutton.setAlpha(1.0f);
        startView = activity.findViewById(R.id.start);
        surfaceView = (SurfaceView) activity.findViewById(R.id.sf);
        surfaceHolder = surfaceView.getHolder();
        // The player's display is attached from VideoCallback once the surface exists.
        surfaceHolder.addCallback(new VideoCallback());
    }

    private void initDataOfFirstLanch(Activity activity) {
        animationin = AnimationUtils.loadAnimation(activity, R.anim.first_lanch_fadein);
        // setFillAfter keeps the last frame of each animation, so the end frame stays shown and
        // the start view stays faded out.
        animationin.setFillAfter(true);
        animationout = AnimationUtils.loadAnimation(activity, R.anim.first_lanch_fadeout);
        animationout.setFillAfter(true);
    }

    private void initPlayInfo(Activity activity) {
        player = new VideoPlayer();
        player.reset();
        // The error and prepared listeners are set here. The display, buffering and completion
        // listeners are set in surfaceCreated.
        player.setOnErrorListener(new VideoCallback());
        player.setOnPreparedListener(new VideoCallback());
        try {
            player.setDataSource("YOUR_SECRET_1", "YOUR_SECRET_2", "YOUR_SECRET_3", activity);
            // Returns at once. Readiness arrives through onPrepared on the listener registered
            // above.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.log("player error", e.getMessage());
            // A failed setup ends the launch video. A null control just skips that.
            if (iControl != null) {
                iControl.onExit();
            }
        }
    }

    /**
     * Full display size in pixels, used to centre the video and end frame in onPrepared.
     */
    private RelativeLayout.LayoutParams getScreenSizeParams() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        return lp;
    }

    /**
     * Timer.cancel may be called more than once; later calls have no effect.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulled so later stopPlayer or releasePlayer calls do nothing.
            player = null;
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
            // Reset after stop returns the player to its idle state.
            player.reset();
        }
    }

    class VideoCallback implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer
            .OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
            SurfaceHolder.Callback {

        private VideoCallback() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Hides the video surface when playback completes.
            surfaceView.setVisibility(View.GONE);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                player.setDisplay(surfaceHolder);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
            } catch (Exception e) {
                CommonUtils.log("videoPlayer", e.getMessage());
                e.printStackTrace();
                // A failure while wiring the surface also ends the launch video.
                if (iControl != null) {
                    iControl.onExit();
                }
            }
            CommonUtils.log("videoPlayer", "surface created");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            try {
                // Fixes the surface to the reported size and reattaches it to the player.
                holder.setFixedSize(width, height);
                player.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (iControl != null) {
                iControl.onExit();
            }
            CommonUtils.log("error", "what= " + what + "extra= " + extra);
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            initPlayerHandler();
            try {
                // Polls the remaining time every second, starting now.
                timer.schedule(timerTask, 0, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The same centred full-screen params are used for the surface and the end frame, so
            // the end frame covers the video exactly.
            RelativeLayout.LayoutParams params = getScreenSizeParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(params);
            endFrame.setLayoutParams(params);
            startView.startAnimation(animationout);
            CommonUtils.log("duration", "" + player.getDuration());
            // Playback starts last, after the layout is set and the start view has begun fading
            // out.
            player.start();
        }


        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    /**
     * Receives onExit whenever the launch video cannot be set up or fails while playing.
     */
    public interface OnPlayControl {
        void onExit();
    }
}
