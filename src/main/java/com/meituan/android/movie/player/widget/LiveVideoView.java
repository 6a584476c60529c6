package com.meituan.android.movie.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.movie.player.R;
import com.meituan.android.movie.player.core.PlayItem;
import com.meituan.android.movie.player.core.PlayerControl;
import com.meituan.android.movie.player.core.PlayerListener;
import com.meituan.android.movie.player.core.SystemPlayer;
import com.meituan.android.movie.player.util.NetworkUtils;
import com.meituan.android.movie.player.util.PlayerLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放视频的videoview
 */
public class LiveVideoView extends FrameLayout implements PlayerControl {
    /**
     * Created in the constructor and set to null by release3(). The getters and seekTo check it
     * for null. startPlayback, pausePlayback, onPrepared and surfaceCreated do not check it.
     */
    private SystemPlayer mediaPlayer;

    private PlayerControlsView coverView;

    private String playPath;


    /**
     * Set only in onPrepared. Both resume() and the pausing branch of savePositionAndPause need it
     * to be true.
     */
    private boolean mediaPlayerPrepared = false;
    /**
     * Set by onCompletion and cleared by replay(). PlayerCoverView reads and writes it directly to
     * choose between resume, replay and a fresh play.
     */
    boolean completed = false;
    private Timer progressTimer;
    /**
     * Written on the Timer thread by ProgressTask and read on the main thread when message 7 is
     * handled. Message 7 shows whatever values were last written.
     */
    private int cachedPosition = 0, cachedDuration = 0;
    private int seekBarProgress = 0;

    /**
     * Set by start() when it pauses. While set, onPrepared seeks to savedPosition and pauses again
     * instead of playing on, and resume() does nothing.
     */
    boolean pausedByUser = false;

    private int savedPosition = 0;

    private static final int FULL_CONTROL_TIMEOUT = 3000;


    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private PlayerMessageHandler eventHandler;

    /**
     * Threshold for video height divided by width. 0.5625 is 720/1280, so a 1280x720 video does
     * not exceed it and takes the padding path.
     */
    private float aspectRatio = 0.5625F;

    // 系统播放器的回调
    private PlayerListener playerCallback = new PlayerListener() {

        @Override
        public boolean onError(int i, int j) {
            PlayerLog.logInfo("player", "entry mFSPlayerCallback onError");
            // Playback is stopped and the error tip posted only when the network is down.
            // Otherwise this callback only logs.
            if (NetworkUtils.isNotConnected(getContext())) {
                stopPlayback();
            }

            return true;
        }

        @Override
        public void onVideoSizeChanged(int videoW, int videoH) {
            // A zero dimension would divide by zero in the ratio below and in the size math.
            if (videoW == 0 || videoH == 0) {
                return;
            }

            // A video taller than the ratio gets margins, and a wider or equal one gets padding.
            // For example, 640x480 gives 0.75 > 0.5625, so margins.
            if ((float) videoH / videoW > aspectRatio) {
                setVideoMargins(videoW, videoH);
            } else {
                setVideoPadding(videoW, videoH);
            }

            PlayerLog.logInfo("player", "entry mFSPlayerCallback onVideoSizeChanged");
        }

        // 因为太宽，需要上下填充,根据高度宽度缩放比例，缩放宽度到屏幕的宽度
        public void setVideoPadding(int videoW, int videoH) {
            if (videoW != 0 && videoH != 0) {
                try {
                    // Multiplies before dividing so integer math keeps precision. For a 1080x607
                    // view and a 1920x800 video: 1080*800/1920 = 450, and (607-450)/2 = 78 px top
                    // and bottom.
                    int padding = (getHeight() - getWidth() * videoH / videoW) / 2;
                    surfaceView.setPadding(0, padding, 0, padding);
                } catch (Exception e) {

                }


            }
        }

        // 填充宽度
        public void setVideoMargins(int videoW, int videoH) {
            // 填充
            if (surfaceView != null && videoW != 0 && videoH != 0) {
                try {
                    // Same formula as the padding path, but here the scaled height exceeds the
                    // view. For a 1080x607 view and a 640x480 video: 1080*480/640 = 810,
                    // (607-810)/2 = -101, so the margins are negative. Any exception, such as a
                    // failed cast of the layout params, is swallowed.
                    int padding = (getHeight() - getWidth() * videoH / videoW) / 2;
                    android.widget.FrameLayout.LayoutParams sflp = (android.widget.FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                    sflp.setMargins(0, padding, 0, padding);
                    surfaceView.setLayoutParams(sflp);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onSeekComplete() {
            PlayerLog.logInfo("player", "entry mFSPlayerCallback onSeekComplete");
        }

        @Override
        public void onPrepared() {
            PlayerLog.logInfo("player", "entry mFSPlayerCallback onPrepared  ");

            // Must be set before savePositionAndPause runs below, because that method only pauses
            // when prepared.
            mediaPlayerPrepared = true;
            // Starts even when the user had paused. The branch below then seeks and pauses at
            // once.
            startPlayback();

            if (pausedByUser) {
                mediaPlayer.seekTo(savedPosition);
                savePositionAndPause();
            } else {
                // Message 5 clears the state view and message 1 shows the controls. replaceMessage
                // drops any queued 1 first.
                eventHandler.sendEmptyMessage(5);
                replaceMessage(eventHandler, 1);
                // 执行进度延迟500ms
                progressTimer.schedule(new ProgressTask(), 500, 1000);
            }
        }

        @Override
        public void onBufferingUpdate(int i) {
            PlayerLog.logInfo("player", "entry mFSPlayerCallback onBufferingUpdate");
        }

        @Override
        public void onCompletion() {
            PlayerLog.logWarning("player", "entry mFSPlayerCallback onCompleted, live cannot be completed!!,it is error");

            completed = true;
            // Reset so that a later resume() or replay() starts from the beginning.
            savedPosition = 0;

            requestShowBottomBar();
            setKeepScreenOn(false);
        }

        @Override
        public boolean onInfo(int what, int extra) {
            PlayerLog.logInfo("player", "entry mFSPlayerCallback onInfo what(" + what + "),extxa(" + extra + ")");

            return true;
        }
    };

    public int getCurrentPosition() {
        int result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getCurrentPosition();
        }
        return result;
    }

    public int getDuration() {
        int result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getDuration();
        }
        return result;
    }

    public int getVideoHeight() {
        int result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getVideoHeight();
        }
        return result;
    }

    public int getVideoWidth() {
        int result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getVideoWidth();
        }
        return result;
    }

    public LiveVideoView(Context context) {
        super(context);
        // The player must exist before initialize(). initViews assigns its audioManager, and the
        // surface callback hands it the display.
        mediaPlayer = new SystemPlayer(playerCallback);
        initialize();
    }

    /**
     * stop playback and show the error tip
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            pausePlayback();
        }

        if (eventHandler != null) {
            // Pending UI messages are dropped first so a queued loading or controls message cannot
            // run after the error tip.
            eventHandler.removeCallbacksAndMessages(null);
            eventHandler.sendEmptyMessage(2);
        }
    }

    private void startPlayback() {
        mediaPlayer.start();
        setKeepScreenOn(true);
    }

    @Override
    public void seekTo(int progress) {

        if (mediaPlayer == null) {
            return;
        }

        // progress is a percentage from 0 to 100. Float math keeps 25/100 from truncating to 0.
        // For example, 25 of a 200000 ms duration gives 50000.
        int progressPosistion = (int) ((progress / 100.0f) * mediaPlayer.getDuration());

        mediaPlayer.seekTo(progressPosistion);
    }

    public void setCoverView(PlayerControlsView preCoverView) {
        if (preCoverView == null) {
            return;
        }

        this.coverView = preCoverView;
        preCoverView.setLivePlayer(this);
    }

    public void setRatio(float ratio) {
        this.aspectRatio = ratio;
    }

    public void setShowTitleInSmallScreenMode(boolean show) {
        // setCoverView must have been called first. coverView is not null-checked here.
        this.coverView.setShowTitleInSmallScreenMode(show);
    }

    private class PlayerMessageHandler extends Handler {
        private PlayerMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg == null) {
                return;
            }

            // Codes: 1 shows the controls, 2 the error tip, 4 loading, 5 clears the state view, 6
            // marks playback completed, 7 pushes the cached progress. Every case skips when no
            // cover view is set. Messages run on the main looper.
            switch (msg.what) {
                case 5:
                    if (coverView != null) {
                        coverView.clearStateView();
                    }

                    break;
                case 1:

                    if (coverView != null) {
                        coverView.showControlsWithTimeout(FULL_CONTROL_TIMEOUT);
                    }

                    break;

                case 4:

                    if (coverView != null) {
                        coverView.onPause();
                        coverView.showLoading();
                    }

                    break;

                case 2:

                    if (coverView != null) {
                        coverView.onPause();
                        coverView.showErrorTip();
                    }

                    break;

                case 6:

                    if (coverView != null) {
                        coverView.onCompleted();
                    }
                    break;

                case 7:
                    if (coverView != null) {
                        coverView.setSeekBarProgress(seekBarProgress);
                        coverView.updateProgress(cachedPosition, cachedDuration);
                    }

            }
            super.handleMessage(msg);
        }
    }

    /**
     * 更新进度
     */
    public class ProgressTask extends TimerTask {

        public void run() {
            // Runs on the Timer thread. While not playing it posts nothing, so the last shown
            // progress stays.
            if (!isPlaying()) {
                return;
            }

            cachedPosition = getCurrentPosition();
            cachedDuration = getDuration();

            // Guards the division against an unknown zero duration. For example, 30000 of 120000
            // gives 25.
            if (cachedDuration > 0) {
                seekBarProgress = (int) (100.0f * cachedPosition / cachedDuration);
                // Keeps at most one pending progress message however often the timer fires.
                replaceMessage(eventHandler, 7);
            }

        }
    }

    /**
     * 初始化视频view
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.movie_player_video_view, this, true);
        surfaceView = (SurfaceView) findViewById(R.id.player_video_surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);

        progressTimer = new Timer();
        mediaPlayer.audioManager =  (AudioManager) this.getContext().getSystemService(this.getContext().AUDIO_SERVICE);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void startPlayer() {
        // With no path nothing is prepared, so onPrepared never fires here.
        if (TextUtils.isEmpty(playPath)) {
            PlayerLog.logInfo("player", "play() mPlayPath is null, do nothing");
            return;
        }

        try {
            mediaPlayer.setDataSource(playPath);
            mediaPlayer.prepare();

            PlayerLog.logInfo("player", "play() has invoked play method of player");
        } catch (Exception e) {
            // Any failure while setting the source or preparing leads to the error tip through
            // stopPlayback.
            PlayerLog.logError("player", "run() of PlaySubjVideo,", e);
            stopPlayback();
        }
    }


    /**
     * 暂停的时候，保存当前位置
     */
    public void savePositionAndPause() {
        // Pauses only when the player is prepared and playing.
        if (mediaPlayer != null && mediaPlayerPrepared && isPlaying()) {
            PlayerLog.logInfo("player", "pause ,isMediaPlayerPrepared==" + mediaPlayerPrepared);
            savedPosition = getCurrentPosition();
            pausePlayback();
        }

        // Runs whether or not a pause happened above, so savedPosition tracks the player's current
        // position unless playback has completed.
        if (!completed) {
            savedPosition = getCurrentPosition();
        }
        setKeepScreenOn(false);
    }

    private void pausePlayback() {
        mediaPlayer.pause();
        setKeepScreenOn(false);
    }

    /**
     * 开始播放，并显示loading
     */
    public void playVideo() {

        if (eventHandler != null) {
            // Sent before startPlayer, so a failed start drops it and posts the error message
            // instead.
            eventHandler.sendEmptyMessage(4);
        }

        startPlayer();

        if (surfaceView != null) {
            surfaceView.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放完毕后可以使用
     */
    public void replay() {

        // Must be cleared before resume(), which does nothing while completed is true.
        completed = false;

        seekTo(0);
        resume();
    }

    /*
    从保存的位置恢复播放
     */
    public void resume() {

        PlayerLog.logInfo("player", "entry resume,isMediaPlayerPrepared==" + mediaPlayerPrepared);
        // All conditions are required. A user pause or a completed video blocks this automatic
        // resume.
        if (mediaPlayer != null && !isPlaying() && mediaPlayerPrepared && !pausedByUser && !completed) {
            if (coverView != null) {
                coverView.clearStateView();
            }

            // Seek and start are posted to the view's queue, so they run after this call returns.
            // mediaPlayer is read at that later time.
            post(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.seekTo(savedPosition);
                    startPlayback();
                }
            });

            setKeepScreenOn(true);
        }
    }


    private void requestShowBottomBar() {
        if (eventHandler != null) {
            eventHandler.sendEmptyMessage(6);
        }
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            PlayerLog.logInfo("player", "entry surfaceChanged");
            if (mediaPlayer != null) {
                mediaPlayer.onPlayerEvent(width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Keeps the newest holder, and the player gets the display every time a surface is
            // created.
            surfaceHolder = holder;
            PlayerLog.logInfo("player", "entry surfaceCreated");
            mediaPlayer.setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

    };


    /**
     * 释放资源
     */
    public void release3() {
        // Order matters. The timer stops first so no more message 7 posts arrive, then pending
        // messages are dropped, then the player is released. Any exception silently skips the
        // remaining steps.
        try {
            // 释放定时任务
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer.purge();
                progressTimer = null;
            }


            // 重置UI相关
            if (coverView != null) {
                coverView.setSeekBarProgress(0);
            }


            // 释放Handler
            if (eventHandler != null) {
                eventHandler.removeCallbacksAndMessages(null);
                eventHandler = null;
            }

            //释放MediaPlayer
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // 释放surface
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
                surfaceView.getHolder().getSurface().release();
                surfaceView = null;
                surfaceHolder = null;
            }
        } catch (Exception e) {
        }
    }

    private void initialize() {
        initViews();
        createEventHandler();
    }

    private void createEventHandler() {
        eventHandler = new PlayerMessageHandler(Looper.getMainLooper());
    }


    private void replaceMessage(Handler handler, int what) {
        if (handler != null) {
            // Removing first leaves at most one pending message with this code.
            handler.removeMessages(what);
            handler.sendEmptyMessage(what);
        }
    }


    /**
     * 设置视频信息
     */
    public void setVideoInfo(PlayItem info) {
        // info must not be null. The token becomes the path that playVideo uses, so this call must
        // come before it.
        playPath = info.getToken();

        if (coverView != null) {

            coverView.setLiveParam(info);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null) {
            return;
        }

        boolean isPlaying = mediaPlayer.isPlaying();

        if (coverView != null) {
            // Receives the state from before the toggle below.
            coverView.setPlayOrPause(isPlaying);
        }

        if (isPlaying) {
            pausePlayback();
            // Set after pausing so that a later onPrepared or resume() respects the user's pause.
            pausedByUser = true;
        } else {
            startPlayback();
            pausedByUser = false;
        }
    }
}
