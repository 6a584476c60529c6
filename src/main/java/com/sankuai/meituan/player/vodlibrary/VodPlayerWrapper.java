/*
 * Decorates an engine VodPlayer with statistics: each control call records the matching
 * VodPlayerStatistic mark and then forwards to the wrapped player. A static counter tracks live
 * wrappers. Construction reports play start and the new count. Release decrements and reports the
 * count, stops reporting, then releases the engine player, so each wrapper should be released
 * exactly once.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.meituan.player.vodlibrary.view.VodPlayerView;

public class VodPlayerWrapper implements VodPlayer {
    public VodPlayer player;
    /**
     * Shared by all wrappers; it rises only in the constructor and falls only in release, so a
     * wrapper that is never released keeps it raised.
     */
    public static int instanceCount;
    public String playerId;
    public Context context;
    public VodPlayerView playerView;
    public VodPlayerStatistic reporter;
    public VodPlayerWrapper(@NonNull Context context, @NonNull VodPlayer player, String vodPlayerId) {
        // let mt vod player id equal to biz name
        playerId = vodPlayerId;
        this.context = context;
        this.player = player;
        reporter = new VodPlayerStatistic(context, this, vodPlayerId);
        // Play start is reported before the count is incremented and reported, so the first
        // wrapper reports a count of 1.
        this.reporter.reportPlayStart();
        instanceCount++;
        this.reporter.reportPlayerCount(context, instanceCount, vodPlayerId);
    }

    @Override
    public void setVolume(float vol) {
        this.player.setVolume(vol);
    }

    @Override
    public void seekTo(int n) {
        logAction("seek " + n);
        // The seek is marked as the start of a frozen period before the engine seeks.
        this.reporter.markFrozenStart();
        this.player.seekTo(n);
    }

    @Override
    public void resume() {
        logAction("resume");
        // resume closes the buffer period that pause opened, so the pair brackets the paused time
        // in the statistics.
        this.reporter.markBufferEnd();
        this.player.resume();
    }

    @Override
    public int getBufferPosition() {
        return this.player.getBufferPosition();
    }

    @Override
    public int getDuration() {
        return this.player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void pause() {
        logAction("pause");
        this.reporter.markBufferStart();
        this.player.pause();
    }

    @Override
    public void setConfig(VodConfig config) {
        logAction("setConfig " + (config == null ? "null" : config.toString()));
        this.player.setConfig(config);
    }

    @Override
    public void setLooping(boolean b) {
        logAction("loop " + b);
        this.player.setLooping(b);
    }

    @Override
    public int stopPlay(boolean b) {
        logAction("stopPlay");
        // Reporting stops before the engine stops, and release also calls reporter.stopPlay.
        this.reporter.stopPlay();
        return this.player.stopPlay(b);
    }

    @Override
    public void setPlayerView(VodPlayerView vodPlayerView) {
        logAction("setPlayerView");
        this.player.setPlayerView(vodPlayerView);
        // The view is recorded only after the engine accepts it, so an exception in setPlayerView
        // leaves the previous view in place.
        this.playerView = vodPlayerView;
    }

    @Override
    public int getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public int prepare(String url) {
        logAction("prepare");
        // prepare only records the url; startPlay is what passes the url to reporter.startPlay
        // before the engine starts.
        this.reporter.setPlayUrl(url);
        return this.player.prepare(url);
    }

    @Override
    public void setRenderMode(int n) {
        logAction("setRenderMode " + n);
        this.player.setRenderMode(n);
    }

    @Override
    public void setListener(VodPlayerListener listener) {
        this.player.setListener(listener);
    }

    @Override
    public int startPlay(String url) {
        logAction("startVodPlay");
        this.reporter.startPlay(url);
        return this.player.startPlay(url);
    }

    @Override
    public void release() {
        logAction("release");
        // This decrement pairs with the constructor's increment; a second release on the same
        // wrapper lowers the count again.
        instanceCount--;
        this.reporter.reportPlayerCount(context, instanceCount, playerId);
        this.reporter.stopPlay();
        this.player.release();
    }

    @Override
    public int getPlayerType() {
        return this.player.getPlayerType();
    }

    public void logAction(String log) {
    }
}
