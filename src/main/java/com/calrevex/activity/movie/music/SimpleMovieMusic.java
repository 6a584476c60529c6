package com.calrevex.activity.movie.music;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.List;

/**
 * No-op implementation of IMovieMusicView, so a subclass can override only the callbacks it needs.
 */
public class SimpleMovieMusic implements IMovieMusicView {
    @Override
    public void showLoading() {

    }

    @Override
    public void setSongs(List<OnlineSong> songs, String hotName) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(Throwable e) {

    }

    /**
     * This getter and the two after it always return null, so callers reading them through this
     * class must handle null.
     */
    @Override
    public String getMovieId() {
        return null;
    }

    public String getHotSong() {
        return null;
    }

    @Override
    public String getMovieName() {
        return null;
    }

    @Override
    public void newSong(OnlineSong song) {

    }

    @Override
    public void hotSong(OnlineSong song) {

    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void paused() {

    }

    @Override
    public void played() {

    }

    @Override
    public void stopped() {

    }

    @Override
    public void toast(@StringRes int resId) {

    }

    @Override
    public void dialogPrompt(@NonNull Runnable playAll) {

    }

    @Override
    public void showMoreDialog(@NonNull OnlineSong model) {

    }

    @Override
    public void refList() {

    }
}
