package com.calrevex.activity.movie.music;

import android.os.RemoteException;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.List;

/**
 * Binder stub that forwards every call unchanged to MovieMusicService. Calls from another process
 * arrive on binder threads, so the delegate methods may run off the main thread.
 */
public class MovieMusicController extends IMovieMusicController.Stub {

    private MovieMusicService mDelegate;

    /**
     * The delegate is never checked for null, so a null here fails on the first call.
     */
    public MovieMusicController(MovieMusicService delegate) {
        mDelegate = delegate;
    }

    @Override
    public void setSongs(String movieId, String movieName, List<OnlineSong> songs, String collectionName) {
        mDelegate.setSongs(movieId, movieName, songs, collectionName);
    }

    @Override
    public List<OnlineSong> getSongs(String movieId) {
        return mDelegate.getSongs(movieId);
    }

    @Override
    public String getCollectionName(String movieId) {
        return mDelegate.getCollectionName(movieId);
    }

    @Override
    public void registerOnPlaybackListener(OnPlaybackListener listener) {
        mDelegate.registerOnPlaybackListener(listener);
    }

    @Override
    public void unregisterOnPlaybackListener(OnPlaybackListener listener) {
        mDelegate.unregisterOnPlaybackListener(listener);
    }

    @Override
    public void play(int index) {
        mDelegate.play(index);
    }

    @Override
    public void toggle() {
        mDelegate.toggle();
    }

    @Override
    public void next() {
        mDelegate.next();
    }

    @Override
    public void prev() {
        mDelegate.prev();
    }

    @Override
    public void stop() {
        mDelegate.stop();
    }

    /**
     * Declares RemoteException only to match the interface. The delegate call itself is local.
     */
    @Override
    public void toMovieDetail() throws RemoteException {
        mDelegate.toMovieDetail();
    }

    @Override
    public boolean isPlaying() {
        return mDelegate.isPlaying();
    }

    @Override
    public int getState() {
        return mDelegate.getState();
    }

    @Override
    public boolean error() {
        return mDelegate.error();
    }

    @Override
    public String getMovieId() {
        return mDelegate.getMovieId();
    }

    @Override
    public OnlineSong getCurrentSong() {
        return mDelegate.getCurrentSong();
    }

    @Override
    public void syncSong(OnlineSong song) {
        mDelegate.syncSong(song);
    }

    @Override
    public void isDramaMusic(boolean isDrama) throws RemoteException {
        mDelegate.isDramaMusic(isDrama);
    }
}
