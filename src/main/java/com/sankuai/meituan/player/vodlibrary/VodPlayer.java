/*
 * Engine-neutral contract for a video-on-demand player. VodPlayerWrapper implements it by
 * delegating to an engine player chosen by VodPlayerFactory and adding reporting around the calls.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.player.vodlibrary.view.VodPlayerView;

public interface VodPlayer {
    /**
     * The wrapper hands the same url to its reporter before delegating.
     */
    int startPlay(String url);

    void setVolume(float vol);

    void seekTo(int n);

    void resume();

    int getBufferPosition();

    int getDuration();

    boolean isPlaying();

    void pause();

    void setConfig(VodConfig config);

    void setLooping(boolean b);

    int stopPlay(boolean b);

    void setPlayerView(VodPlayerView vodPlayerView);

    int getCurrentPosition();

    int prepare(String url);

    void setRenderMode(int n);

    void setListener(VodPlayerListener listener);

    public void release();

    /** The engine type (MTLivePlayerType) of the player. */
    int getPlayerType();

}
