package com.calrevex.activity.movie.music;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.List;

/**
 * Screen contract for the movie music page. Playback events map onto played, paused, stopped,
 * updateBuffer and updateProgress.
 */
public interface IMovieMusicView {

    void showContent();

    void showLoading();

    void showError(Throwable e);

    void dialogPrompt(@NonNull Runnable positive);

    void toast(@StringRes int msg);

    void setSongs(List<OnlineSong> songs, String albumName);

    void refList();

    void updateBuffer(int percent);

    void updateProgress(int currentPosition);

    void played();

    void paused();

    void stopped();

    void hotSong(OnlineSong song);

    void newSong(OnlineSong song);

    String getMovieId();

    String getMovieName();

    void showMoreDialog(@NonNull OnlineSong song);

}
