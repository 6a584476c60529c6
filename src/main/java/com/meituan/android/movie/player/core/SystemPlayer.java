package com.meituan.android.movie.player.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.meituan.android.movie.player.util.PlayerLog;

import java.util.Timer;
import java.util.TimerTask;

// Player built on {@link android.media.MediaPlayer}.
public class SystemPlayer implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Timeouts and the check interval are in milliseconds and are read on every timer tick, so
     * changing them affects tasks that are already running.
     */
    private static final String TAG = "player";

    // The timeout of preparing.
    public int mPrepareTimeout = 40000;
    // The interval of checking.
    public int mCheckInterval = 1500;
    // The disconnected time of network.
    public int mNetworkDisconnectedTimeout = 40000;

    public PlayerListener mListener;
    public AudioManager audioManager;
    public Timer mPrepareTimer;
    public Timer mNetworkTimer;
    public final MediaPlayer mMediaPlayer;

    /**
     * The listener must be non-null: every MediaPlayer callback and error path calls it without a
     * null check.
     */
    public SystemPlayer(PlayerListener listener) {
        mMediaPlayer = new MediaPlayer();
        mListener = listener;
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * The timer is created only after prepareAsync returns. If that call throws, no timer exists
     * and the listener gets -10101 instead.
     */
    public void prepare() {
        try {
            mMediaPlayer.prepareAsync();
            mPrepareTimer = new Timer();
            // The first tick runs at once and every tick adds mCheckInterval. With 40000 and 1500,
            // the 27th tick (about 39 s in) reaches 40500 and reports -10501.
            mPrepareTimer.schedule(new TimeoutTask(this, TimeoutTask.TIMEOUT_TYPE_PREPARE), 0, mCheckInterval);
            PlayerLog.logDebug(TAG, "prepareAsync:mPrepareTimeout=" + mPrepareTimeout);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception prepareAsync:" + e);
            mListener.onError(-10101, 0);
        }
    }

    /**
     * Returns 0 instead of throwing when the player is in a state that rejects the query.
     */
    public int getDuration() {
        try {
            return mMediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both timers are stopped before the player is released so no later tick polls a released
     * player. Synchronized with the tasks' own cancel blocks.
     */
    public synchronized void release() {
        if (mPrepareTimer != null) {
            PlayerLog.logDebug(TAG, "release:mPrepareTimer.cancel");
            mPrepareTimer.cancel();
            mPrepareTimer.purge();
            mPrepareTimer = null;
        }
        if (mNetworkTimer != null) {
            PlayerLog.logDebug(TAG, "release:mNetworkTimer.cancel");
            mNetworkTimer.cancel();
            mNetworkTimer.purge();
            mNetworkTimer = null;
        }
        mMediaPlayer.release();
    }

    public void setDisplay(SurfaceHolder sh) {
        mMediaPlayer.setDisplay(sh);
    }

    // Returns 0 on success, -1 on failure.
    public int setDataSource(String path) {
        try {
            PlayerLog.logWarning(TAG, "setDatasouce:" + path);
            mMediaPlayer.setDataSource(path);
            return 0;
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "setDatasouce:ERROR_SYS_PLAYER_DATASOURCE");
            mListener.onError(-10100, 0);
            return -1;
        }
    }

    public void pause() {
        try {
            mMediaPlayer.pause();
            synchronized (this) {
                if (mNetworkTimer != null) {
                    mNetworkTimer.cancel();
                    mNetworkTimer = null;
                }
            }
            if (null != audioManager) {
                audioManager.abandonAudioFocus(this);
            }
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception pause:" + e);
        }
    }

    public void start() {
        try {
            if (null != audioManager) {
                // Focus is requested only when audioManager has been set; otherwise playback
                // starts without it.
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            mMediaPlayer.start();
            // Each start creates a new network watchdog whose stall count begins at zero.
            synchronized (this) {
                if (mNetworkTimer != null) {
                    mNetworkTimer.cancel();
                }
                mNetworkTimer = new Timer();
                mNetworkTimer.schedule(new TimeoutTask(SystemPlayer.this, TimeoutTask.TIMEOUT_TYPE_Netword_Disconnected), 0, mCheckInterval);
            }
            PlayerLog.logDebug(TAG, "start:mNetworkDisconnectedTimeout=" + mNetworkDisconnectedTimeout);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception start:" + e);
        }
    }

    /**
     * Timers are cancelled even when MediaPlayer.stop throws.
     */
    public synchronized void stop() {
        try {
            mMediaPlayer.stop();
            if (null != audioManager) {
                audioManager.abandonAudioFocus(this);
            }
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception stop:" + e);
        }
        if (mPrepareTimer != null) {
            PlayerLog.logDebug(TAG, "stop:mPrepareTimer.cancel");
            mPrepareTimer.cancel();
            mPrepareTimer.purge();
            mPrepareTimer = null;
        }
        if (mNetworkTimer != null) {
            PlayerLog.logDebug(TAG, "stop:mNetworkTimer.cancel");
            mNetworkTimer.cancel();
            mNetworkTimer.purge();
            mNetworkTimer = null;
        }
    }

    public void seekTo(int msec) {
        try {
            mMediaPlayer.seekTo(msec);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception seekTo:" + e);
        }
    }

    public int getCurrentPosition() {
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    public void onPlayerEvent(int eventType, int arg) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // GAIN resumes through start(), and with it a new watchdog. LOSS stops and cancels both
        // timers. Transient losses, including duck, only pause.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                start();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pause();
                break;
            default:
                break;
        }
    }

    // Listener

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            mListener.onBufferingUpdate(percent);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onBufferingUpdate:" + e);
        }
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        try {
            if (mNetworkTimer != null) {
                PlayerLog.logDebug(TAG, "onCompleted:mNetworkTimer.cancel");
                mNetworkTimer.cancel();
                mNetworkTimer.purge();
                mNetworkTimer = null;
            }
            mListener.onCompletion();
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onCompleted:" + e);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // -10001 is the fallback for any combination not mapped below. The listener gets the
        // mapped code together with the raw extra.
        int err = -10001;
        if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what || MediaPlayer.MEDIA_ERROR_UNKNOWN == what) {
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_IO:
                    err = -10002;
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    err = -10003;
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    err = -10004;
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    err = -10005;
                    break;
            }
        }
        try {
            // The result goes back to MediaPlayer. Returning false, including when the listener
            // throws, makes MediaPlayer follow up with onCompletion.
            return mListener.onError(err, extra);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onError:" + e);
            return false;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        try {
            return mListener.onInfo(what, extra);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onInfo:" + e);
            return false;
        }
    }

    @Override
    public synchronized void onPrepared(MediaPlayer mp) {
        try {
            if (mPrepareTimer != null) {
                PlayerLog.logDebug(TAG, "onPrepared:mPrepareTimer.cancel");
                mPrepareTimer.cancel();
                mPrepareTimer.purge();
                mPrepareTimer = null;
            }
            mListener.onPrepared();
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onPrepared:" + e);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        try {
            mListener.onSeekComplete();
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onSeekComplete:" + e);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            mListener.onVideoSizeChanged(width, height);
        } catch (Exception e) {
            PlayerLog.logWarning(TAG, "Exception onVideoSizeChanged:" + e);
        }
    }

    //  Timeout object

    public class TimeoutTask extends TimerTask {
        static final int TIMEOUT_TYPE_PREPARE = 0;
        static final int TIMEOUT_TYPE_Netword_Disconnected = 1;

        public int type = -1;
        public int mStableCount = 0;
        public int mLastPosition = 0;
        public int mTotalTime = 0;
        public SystemPlayer mPlayer;

        public TimeoutTask(SystemPlayer sysplayer, int timeoutType) {
            mPlayer = sysplayer;
            type = timeoutType;
        }

        @Override
        public void run() {
            int err = 0;
            switch (type) {
                case TIMEOUT_TYPE_PREPARE: {
                    PlayerLog.logDebug(TAG, "FSPLAYER_PREPARE_TIMEOUT enter:mTotalTime=" + mTotalTime);
                    // The count is per tick, not wall-clock time, so the limit is reached after
                    // ceil(timeout / interval) ticks.
                    mTotalTime += mCheckInterval;
                    if (mTotalTime >= mPrepareTimeout) {
                        err = -10501;
                        // Cancel and null are done under the player's lock, the same lock release,
                        // stop, onPrepared and onCompletion take. This way the timer is cancelled
                        // and cleared only once.
                        synchronized (SystemPlayer.this) {
                            if (mPlayer.mPrepareTimer != null) {
                                PlayerLog.logDebug(TAG, "FSSysPlayerTimeout:mPrepareTimer.cancel");
                                mPlayer.mPrepareTimer.cancel();
                                mPlayer.mPrepareTimer.purge();
                                mPlayer.mPrepareTimer = null;
                            }
                        }
                    }
                }
                break;
                case TIMEOUT_TYPE_Netword_Disconnected: {
                    int curPos = 0;
                    try {
                        curPos = mPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        curPos = 0;
                        PlayerLog.logWarning(TAG, "Exception FSSysPlayerTimeout: FSLAYER_NETWORK_DISCONNECTED_TIMEOUT");
                    }
                    // While the position reads 0 there is no baseline, so no stall time
                    // accumulates. A position read error also yields 0.
                    if (0 == mLastPosition) {
                        mLastPosition = curPos;
                    } else if (mLastPosition != curPos) {
                        mLastPosition = curPos;
                        mStableCount = 0;
                    } else {
                        // Stall time builds up only while consecutive reads return the same
                        // nonzero position. With 40000 and 1500, 27 unchanged ticks report -10502.
                        mStableCount += mCheckInterval;
                        if (mStableCount >= mNetworkDisconnectedTimeout) {
                            err = -10502;
                            synchronized (SystemPlayer.this) {
                                if (SystemPlayer.this.mNetworkTimer != null) {
                                    PlayerLog.logDebug(TAG, "FSSysPlayerTimeout:mNetworkTimer.cancel");
                                    SystemPlayer.this.mNetworkTimer.cancel();
                                    SystemPlayer.this.mNetworkTimer.purge();
                                    SystemPlayer.this.mNetworkTimer = null;
                                }
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
            // Ticks that do not reach a timeout end here without notifying anyone.
            if (0 == err) {
                return;
            }
            try {
                PlayerLog.logWarning(TAG, "Exception FSSysPlayerTimeout:" + (err == -10501 ? "FSPLAYER_PREPARE_TIMEOUT" : "ERROR_PLAYER_NETWORK_DISCONNECTED"));
                mPlayer.mListener.onError(err, 0);
            } catch (Exception e) {
                PlayerLog.logWarning(TAG, "Exception FSSysPlayerTimeout: err=" + err);
            }
        }
    }
}
