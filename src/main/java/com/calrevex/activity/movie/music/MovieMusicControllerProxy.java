package com.calrevex.activity.movie.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnv;
import unnamed.MainThreadHandler;
import unnamed.ToastUtils;

/**
 * Client-side singleton in front of the bound music service. Calls bind lazily. While unbound,
 * calls are dropped and getters return null, false or 0. Service playback events go through one
 * shared dispatcher that replays them on the main thread to local listeners.
 */
public class MovieMusicControllerProxy implements IMovieMusicController {
    private static final String TAG = "MovieMusicControllerProxy";
    private static MovieMusicControllerProxy sInstance;
    /**
     * A static, single Binder, so the service sees one listener per process however many local
     * listeners register.
     */
    private static final PlaybackDispatcher mDispatcher = new PlaybackDispatcher();
    private IMovieMusicController mRemote;

    /**
     * Each listener is notified once per successful connection. The list is cleared on disconnect,
     * so listeners must register again after that.
     */
    private List<BindServiceListener> mBindListener = new ArrayList<>();

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the service object directly when it runs in this process,
            // otherwise a Binder proxy.
            IMovieMusicController remote = IMovieMusicController.Stub.asInterface(service);
            MovieMusicControllerProxy.this.mRemote = remote;
            try {
                // Registered at once so events flow before any local listener exists. A failure is
                // only logged, and the connection still counts as bound.
                MovieMusicControllerProxy.this.mRemote.registerOnPlaybackListener(mDispatcher);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // mRemote is set before listeners are notified, so they can call through immediately.
            mBinding = false;
            notifyBindService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Drops bind listeners and the remote. With mBinding reset, the next call starts a
            // fresh bind.
            mBindListener.clear();
            mBinding = false;
            mRemote = null;
        }
    };

    /**
     * True between bindService and onServiceConnected. It stops duplicate bind requests.
     */
    private boolean mBinding;

    /**
     * Creates the instance lazily without locking. Every call also starts binding if not yet
     * bound.
     */
    public static MovieMusicControllerProxy getInstance() {
        if (sInstance == null) {
            sInstance = new MovieMusicControllerProxy();
        }
        sInstance.bindServiceIfNeed();
        return sInstance;
    }

    private void notifyBindService() {
        // The list is iterated directly, so listeners must not register or unregister from inside
        // onServiceConnected.
        for (BindServiceListener b : mBindListener) {
            b.onServiceConnected();
        }
    }

    public void registerBindListener(BindServiceListener listener) {
        // Duplicates, compared by equals, are ignored.
        if (!mBindListener.contains(listener)) {
            mBindListener.add(listener);
        }

    }

    public void unregisterBindListener(BindServiceListener listener) {
        mBindListener.remove(listener);
    }


    /**
     * True from onServiceConnected until onServiceDisconnected.
     */
    public boolean isBinded() {
        return mRemote != null;
    }

    /**
     * Returns true while unbound (a bind is started or already pending), meaning the caller must
     * skip the remote call. False means mRemote is usable, so the first call after startup is
     * always dropped.
     */
    private boolean bindServiceIfNeed() {

        if (mRemote == null) {
            ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "bindServiceIfNeed");
            if (!mBinding) {
                mBinding = true;
                Intent serviceIntent = new Intent(AppEnv.context, MovieMusicService.class);
                // BIND_AUTO_CREATE creates the service if it is not running. The application
                // context keeps the binding from being tied to one Activity.
                AppEnv.context.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exceptions from unbinding, such as a connection that is not bound, are swallowed.
     */
    private void unbindService() {
        if (mConnection != null) {
            try {
                AppEnv.context.unbindService(mConnection);
            } catch (Exception e) {

            }
        }
        mRemote = null;
        mBinding = false;
    }

    @Override
    public void setSongs(String movieId, String movieName, List<OnlineSong> songs, String collectionName) {
        // Calls made while unbound are dropped, not queued.
        if (!bindServiceIfNeed()) {
            try {
                mRemote.setSongs(movieId, movieName, songs, collectionName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public List<OnlineSong> getSongs(String movieId) {
        List<OnlineSong> songs = null;
        if (!bindServiceIfNeed()) {
            try {
                songs = mRemote.getSongs(movieId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return songs;
    }

    @Override
    public String getCollectionName(String movieId) {
        String collectionName = null;
        if (!bindServiceIfNeed()) {
            try {
                collectionName = mRemote.getCollectionName(movieId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return collectionName;
    }

    @Override
    public void registerOnPlaybackListener(final OnPlaybackListener listener) {
        Log.e("TPPPP", "pid : " + Process.myPid() + " tid : " + Process.myTid() + " uid : " + Process.myUid());
        // Register and unregister are both posted to the main thread, where dispatch also runs, so
        // the listener list is only touched there. Registration takes effect after the current
        // main-loop message.
        mDispatcher.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mDispatcher.registerOnPlaybackListener(listener);
            }
        });
    }

    @Override
    public void unregisterOnPlaybackListener(final OnPlaybackListener listener) {
        Log.e("TPPPP", "pid : " + Process.myPid() + " tid : " + Process.myTid() + " uid : " + Process.myUid());
        mDispatcher.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Releasing the last local listener also releases the service binding.
                if (mDispatcher.unregisterOnPlaybackListener(listener)) {
                    unbindService();
                }
            }
        });
    }

    @Override
    public void play(int index) {
        if (!bindServiceIfNeed()) {
            try {
                // Catches every Exception, not only RemoteException, so any failure from the
                // service is logged instead of thrown.
                mRemote.play(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toggle() {
        if (!bindServiceIfNeed()) {
            try {
                mRemote.toggle();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void next() {
        if (!bindServiceIfNeed()) {
            try {
                mRemote.next();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void prev() {
        if (!bindServiceIfNeed()) {
            try {
                mRemote.prev();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        if (!bindServiceIfNeed()) {
            try {
                mRemote.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toMovieDetail() throws RemoteException {
        try {
            // No bind check here. When unbound, mRemote is null and the resulting
            // NullPointerException is caught and logged.
            mRemote.toMovieDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        if (!bindServiceIfNeed()) {
            try {
                playing = mRemote.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return playing;
    }

    @Override
    public int getState() {
        // 0 is returned when unbound or when the call fails, indistinguishable from a real state
        // of 0.
        int state = 0;
        if (!bindServiceIfNeed()) {
            try {
                state = mRemote.getState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    @Override
    public boolean error() {
        boolean error = false;
        if (!bindServiceIfNeed()) {
            try {
                error = mRemote.error();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return error;
    }

    @Override
    public String getMovieId() {
        String movieId = null;
        if (!bindServiceIfNeed()) {
            try {
                movieId = mRemote.getMovieId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return movieId;
    }

    @Override
    public OnlineSong getCurrentSong() {
        OnlineSong currentSong = null;
        if (!bindServiceIfNeed()) {
            try {
                currentSong = mRemote.getCurrentSong();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return currentSong;
    }

    @Override
    public void syncSong(OnlineSong song) {
        if (!bindServiceIfNeed()) {
            try {
                mRemote.syncSong(song);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void isDramaMusic(boolean isDrama) throws RemoteException {
        if (!bindServiceIfNeed()) {
            try {
                mRemote.isDramaMusic(isDrama);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder asBinder() {
        // Null because this proxy is a local object and is not meant to be sent across processes.
        return null;
    }

    public interface BindServiceListener {
        void onServiceConnected();
    }

    /**
     * Receives service callbacks on binder threads and re-posts each one to the main thread. Local
     * listeners therefore always run on the main thread, and the list is only read there.
     */
    static class PlaybackDispatcher extends OnPlaybackListener.Stub {
        private List<OnPlaybackListener> mListener = new ArrayList<>();
        public MainThreadHandler mainHandler;

        private PlaybackDispatcher() {
            mainHandler = new MainThreadHandler(Looper.getMainLooper());
        }

        public void registerOnPlaybackListener(OnPlaybackListener listener) {
            ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "+++REGISTER " + mListener.toString());
            if (!mListener.contains(listener)) {
                mListener.add(listener);
            }
        }

        /**
         * Returns true when no listeners remain. The caller uses that to unbind.
         */
        public boolean unregisterOnPlaybackListener(OnPlaybackListener listener) {
            ToastUtils.log(ToastUtils.LogLevel.ERROR, TAG, "--unregister " + mListener.toString());
            mListener.remove(listener);
            return mListener.isEmpty();
        }

        @Override
        public void onMusicPlayed() throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackListener l : mListener) {
                        try {
                            l.onMusicPlayed();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onMusicPaused() throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackListener l : mListener) {
                        try {
                            l.onMusicPaused();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onMusicStopped() throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackListener l : mListener) {
                        try {
                            l.onMusicStopped();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onPlayNewSong(final OnlineSong playingSong) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackListener l : mListener) {
                        try {
                            l.onPlayNewSong(playingSong);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onPufferingUpdate(final int percent) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackListener l : mListener) {
                        try {
                            l.onPufferingUpdate(percent);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onPlayProgressUpdate(final int totalMillis, final int currentMillis) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnPlaybackListener l : mListener) {
                        try {
                            l.onPlayProgressUpdate(totalMillis, currentMillis);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
