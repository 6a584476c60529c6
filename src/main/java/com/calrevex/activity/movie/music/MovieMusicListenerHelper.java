package com.calrevex.activity.movie.music;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.calrevex.activity.movie.music.entity.OnlineSong;

/**
 * Turns playback events into simple start and stop signals for a screen. Call attach while it is
 * shown and detach when it is done.
 */
public class MovieMusicListenerHelper {

    private MovieMusicControllerProxy mService;
    private MusicListener musicListener;

    private Context context;

    public MovieMusicListenerHelper(Context context, MusicListener musicListener) {
        this.musicListener = musicListener;
        this.context = context;
        // This may only start binding. refMusic then sees no current song, and the initial state
        // arrives later through bindServiceListene.
        mService = MovieMusicControllerProxy.getInstance();
        refMusic();
    }

    public void attach() {
        mService.registerBindListener(bindServiceListene);
        mService.registerOnPlaybackListener(mPlaybackListener);
    }

    /**
     * mService becomes null, so the helper cannot be attached again. Removing the last playback
     * listener also unbinds the service.
     */
    public void detach() {
        context = null;
        if (mService != null) {
            mService.unregisterOnPlaybackListener(mPlaybackListener);
            mService.unregisterBindListener(bindServiceListene);
        }
        mService = null;
    }

    /**
     * Music counts as present whenever a current song exists, playing or paused.
     */
    private boolean haveMusic() {
        return mService.getCurrentSong() != null;
    }

    public void refMusic() {
        if (musicListener != null) {
            if (haveMusic()) {
                musicListener.musicStart();
            }
        }
    }

    public interface MusicListener {
        void musicStart();

        void musicStop();
    }

    private OnPlaybackListener mPlaybackListener = new OnPlaybackListener() {
        @Override
        public void onMusicPlayed() throws RemoteException {

        }

        @Override
        public void onMusicPaused() throws RemoteException {

        }

        @Override
        public void onMusicStopped() throws RemoteException {
            if (musicListener != null) {
                musicListener.musicStop();
            }
        }

        @Override
        public void onPlayNewSong(OnlineSong s) throws RemoteException {
            if (musicListener != null) {
                musicListener.musicStart();
            }
        }

        @Override
        public void onPufferingUpdate(int percent) throws RemoteException {

        }

        @Override
        public void onPlayProgressUpdate(int all, int current) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    private MovieMusicControllerProxy.BindServiceListener bindServiceListene = new MovieMusicControllerProxy.BindServiceListener() {
        @Override
        public void onServiceConnected() {
            // Re-checks after binding, so a screen created before the bind finished still gets
            // musicStart.
            if (mService.getCurrentSong() != null) {
                if (musicListener != null) {
                    musicListener.musicStart();
                }
            }
        }
    };
}
