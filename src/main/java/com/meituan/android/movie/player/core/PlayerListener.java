package com.meituan.android.movie.player.core;

// Interface definition of callbacks that are invoked when client uses player.
public interface PlayerListener {

    // Called when the player is prepared.
    void onPrepared();

    // Called to update buffer.
    void onBufferingUpdate(int cachePercent);

    // Called when the player receives a message.
    boolean onInfo(int what, int extra);

    // Called when the seek operation completes.
    void onSeekComplete();

    // Called when the player has encountered an error.
    boolean onError(int what, int extra);

    // Called when the end of a media source has been reached during playback.
    void onCompletion();

    // Called to indicate the video size.
    void onVideoSizeChanged(int width, int height);
}
