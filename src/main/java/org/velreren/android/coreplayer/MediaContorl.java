/*
 * The contract a core player view fulfils, so callers can drive playback without the concrete
 * view. They set a path, start, pause, seek, resize and stop it, and hand MediaPlayer listeners
 * through to the player underneath. Positions and durations are ints, and seekTo takes
 * milliseconds.
 */
package org.velreren.android.coreplayer;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Playback control of a core player view (Mp4VideoView): the source, transport, size and the
 * MediaPlayer callbacks it passes on.
 */
public interface MediaContorl {
    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    int getBufferPercentage();

    int getCurrentPosition();

    int getDuration();

    String getSkipLastURL();

    String getVersion();

    View getVideoView();

    int getViewHeight();

    int getViewWidth();

    boolean isPlaying();

    void pause();

    void seekTo(int msec);

    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);

    void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener);

    void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);

    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener);

    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setVideoPath(String videoPath);

    void setVideoViewSize(int viewWidth, int viewHeight);

    /**
     * Same as the two-argument form, with a flag that tells the view whether the new size is for
     * full screen.
     */
    void setVideoViewSize(int viewWidth, int viewHeight, boolean fullScreen);

    void start();

    boolean toggleScreen();

    void stopPlayback(boolean releaseSurface);
}
