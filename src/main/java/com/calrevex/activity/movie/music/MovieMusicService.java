package com.calrevex.activity.movie.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;
import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.ToastUtils;

/**
 * 可配置电影专属音乐播放服务。
 */
public class MovieMusicService
        extends Service
        implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnPreparedListener,
        AudioFocusHelper.MusicFocusable, NetworkDetector.NetworkChangedListener
{
    private static final String TAG = "MovieMusicService";

    public static final String ACTION_TOGGLE = "GW_MUSIC_ACTION_TOGGLE";
    public static final String ACTION_PLAY = "GW_MUSIC_ACTION_PLAY";
    public static final String ACTION_PAUSE = "GW_MUSIC_ACTION_PAUSE";
    public static final String ACTION_STOP = "GW_MUSIC_ACTION_STOP";
    public static final String ACTION_NEXT = "GW_MUSIC_ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "GW_MUSIC_ACTION_PREVIOUS";
    public static final String ACTION_TOMOVIE = "GW_MUSIC_ACTION_TOMOVIE";
    
    public static final String REQUEST_PLAY_POSITION = "request_play_position";
    public static final String CLICK_ITEM_IN_LIST = "click_item_in_list";

    public static class State
    {
        /**
         * 停止
         */
        public static final int Stopped = 0;
        /**
         * 加载媒体资源
         */
        public static final int Preparing = 1;
        /**
         * 正在播放
         */
        public static final int Playing = 2;
        /**
         * 播放暂停
         */
        public static final int Paused = 3;
        /**
         * 播放列表未获得
         */
        public static final int Fetching = 4;
    }

    private WifiLock mWifiLock;
    private boolean mStarted;
    private List<OnPlaybackListener> mOnPlaybackChangeListeners = new ArrayList<OnPlaybackListener>();
    private int mState = State.Stopped;
    private MediaPlayer mMediaPlayer;
    private NetworkDetector mNetworkDetacDetector;
    /*播放控制的一些东西*/
    protected MovieMusicController mController;
    private MovieMusicNotification mNotification;
    /*加载媒体资源完全之后，pause一下*/
    private boolean mPauseAfterPrepared;
    /*播放列表*/
    private MusicPlayList mPlayList;
    private ProgressHandler mServiceHandler;
    /*正在播放的歌曲*/
    private OnlineSong mRequestSong;
    /*播放出错时赋值*/
    private OnlineSong mErrorBackupSong;
    /*正在播放缓存，从开始到完成，或者停止*/
    private OnlineSong mCachePreparingSong;

    private AudioFocusHelper mAudioFocusHelper;

    private static final float DUCK_VOLUME = 0.1f;

    public static final int MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 1;

    private String mMovieId;
    private String mCollectionName;
    
    private boolean isDramaMusic;
    
    private void registerHeadsetPlugReceiver(){
    	mHeadsetPlugReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				// Per ACTION_HEADSET_PLUG, a state extra of 0 means the headset was unplugged.
				// Playback pauses only if the player is actually playing.
				if(intent.hasExtra("state")){
					int state = intent.getIntExtra("state", 0);
					if(state == 0){
						Log.e(TAG, "耳机拔出，音乐暂停");
						if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
							toggle();
						}
					}
				}
			}
    		
    	};
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    	registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }
    
    private void unregisterHeadsetPlugReceiver() {
		if(mHeadsetPlugReceiver != null){
			unregisterReceiver(mHeadsetPlugReceiver);
		}
	}

	private BroadcastReceiver mHeadsetPlugReceiver;

    @Override
    public void onCreate() {
        Log.e(TAG, "service onCreate()");
        super.onCreate();
        
        // 设置 ImageLoader 跨进程
        ImageLoader.setOtherProcess();
        
        mWifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL,
                "mylock");

        mAudioFocusHelper = new AudioFocusHelper(this, this);
        mController = new MovieMusicController(this);
        mNotification = new MovieMusicNotification(getApplicationContext(), this);
        mNotification.onCreate();
        mServiceHandler = new ProgressHandler(this);
        mNetworkDetacDetector = new NetworkDetector(this, this);
        mNetworkDetacDetector.register();
        registerHeadsetPlugReceiver();
    }

    @Override
    public void onDestroy() {
        ToastUtils.log(ToastUtils.Level.ERROR, TAG, "service onDestroy()");
        mNotification.onDestory();
        mState = State.Stopped;
        mAudioFocusHelper.giveUpAudioFocus();
        mPlayList = null;
        mOnPlaybackChangeListeners.clear();
        mOnPlaybackChangeListeners = null;
        // Pending progress messages are dropped before the handler is nulled, because a late
        // message would dereference it.
        mServiceHandler.removeMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        mServiceHandler = null;
        mNetworkDetacDetector.unRegister();
        // release everything
        relaxResources(true);
        unregisterHeadsetPlugReceiver();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ToastUtils.log(ToastUtils.Level.ERROR, TAG, "service onUnbind( " + intent + ")");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        ToastUtils.log(ToastUtils.Level.ERROR, TAG, "service onRebind( " + intent + ")");
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        ToastUtils.log(ToastUtils.Level.ERROR, TAG, "service onBind( " + intent + ")");
        return mController;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mStarted = true;
        ToastUtils.log(ToastUtils.Level.ERROR, TAG, "onStartCommand( " + intent + " )");
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_PLAY.equals(action)) {
                // ACTION_PLAY acts only when the intent comes from a list click; the position
                // defaults to 0.
                if(intent.getBooleanExtra(CLICK_ITEM_IN_LIST, false))
                    play(intent.getIntExtra(REQUEST_PLAY_POSITION, 0));
            } else if (ACTION_TOGGLE.equals(action)) {
                toggle();
            } else if (ACTION_PREVIOUS.equals(action)) {
                prev();
            } else if (ACTION_NEXT.equals(action)) {
                next();
            } else if (ACTION_PAUSE.equals(action)) {
                pause();
            } else if (ACTION_STOP.equals(action)) {
                stop();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 向服务传播播放列表
     * 
     * @param movieId
     *        某一部电影的id
     * @param collectionName
     *        列表名称
     * @param list
     *        播放列表
     */
    public void setSongs(String movieId, String collectionName, List<OnlineSong> list, String albumLogo) {
        // A list for the movie already loaded is ignored, including when both ids are null. The
        // list must be non-null, because its size is logged.
        if (TextUtils.equals(movieId, mMovieId))
            return;
        Log.d(TAG, "setSong(" + movieId + "," + collectionName + "," + list.size() + " songs)");
        mMovieId = movieId;
        mCollectionName = collectionName;
        mNotification.setAlbumLogo(albumLogo);
        mPlayList = new MusicPlayList(list, false);
    }

    /**
     * Returns null unless movieId matches the loaded movie and a list exists.
     */
    public List<OnlineSong> getSongs(String movieId) {
        if (TextUtils.equals(movieId, mMovieId) && mPlayList != null) {
            return mPlayList.get();
        }
        return null;
    }

    public String getCollectionName(String movieId) {
        if (TextUtils.equals(movieId, mMovieId))
            return mCollectionName;
        return null;
    }

    public void registerOnPlaybackListener(OnPlaybackListener playbackListener) {
        if (!mOnPlaybackChangeListeners.contains(playbackListener))
            mOnPlaybackChangeListeners.add(playbackListener);
    }

    public void unregisterOnPlaybackListener(OnPlaybackListener playbackListener) {
        mOnPlaybackChangeListeners.remove(playbackListener);
    }

    /**
     * Choosing the song that is already current toggles pause and resume instead of restarting it.
     */
    public void play(int position) {
        if (mPlayList != null) {
            OnlineSong peekSong = mPlayList.peek(position);
            ToastUtils.log(ToastUtils.Level.DEBUG, TAG, position + " index song " + peekSong.song_name
                    + (isSameSong(mRequestSong, peekSong) ? " same" : " difference"));
            if (isSameSong(mRequestSong, peekSong)) {
                toggle();
            } else {
                play(peekSong);
            }
        }
    }

    @Override
    public void onNetworkChanged() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "onNetworkChanged...");
            if (isPlaying())
                toggle();
        }
    }

    /**
     * Listeners are attached only when the player is created. Reusing a player keeps them, and any
     * exception from reset() is ignored.
     */
    private void createOrResetMediaPlayIfNeed() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
        } else {
            try {
                mMediaPlayer.reset();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Pauses only a player that is really playing in the Playing state. Other states are left
     * unchanged.
     */
    public void pause() {
        if (mState == State.Playing && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mState = State.Paused;
            mMediaPlayer.pause();
        }
    }

    /**
     * Resumes only from Paused, and asks for audio focus again first.
     */
    public void start() {
        if (mState == State.Paused) {
            mAudioFocusHelper.tryToGetAudioFocus();
            mState = State.Playing;
            startMediaPlayer();
        }
    }

    /**
     * Entrance of the movie page
     */
    public void toMovieDetail() {
        if (!isDramaMusic) {
            Intent intent = new Intent(this, MovieMusicDetailActivity.class);
            intent.putExtra("movieid", mController.getMovieId());
            intent.putExtra("MovieFrom", true);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Starting a different song. A null song, or the one already requested, is ignored. The old
     * track is paused before the request is swapped, and the new song is only announced to
     * listeners after its preparation has been queued.
     */
    private void play(OnlineSong requestSong) {
        if (requestSong == null || isSameSong(mRequestSong, requestSong)) {
            return;
        }
        ToastUtils.log(ToastUtils.Level.DEBUG, TAG, " request song " + requestSong.song_name
                + (isSameSong(mRequestSong, requestSong) ? " same" : " difference"));
        // Starting the service explicitly keeps it alive after clients unbind; stop() clears
        // mStarted so the next play starts it again.
        if (!mStarted) {
            startService(new Intent(this, MovieMusicService.class));
        }

        mAudioFocusHelper.tryToGetAudioFocus();
        pause();
        this.mRequestSong = requestSong;
        mErrorBackupSong = null;
        mPauseAfterPrepared = false;
        // A song without a listen file is not prepared. The state drops to Stopped and listeners
        // receive a stop.
        if (!TextUtils.isEmpty(this.mRequestSong.listen_file)) {
            playURL(requestSong.listen_file, mRequestSong);
            deliverNewSong(requestSong);
        } else {
            mState = State.Stopped;
            mCachePreparingSong = mRequestSong;
            mRequestSong = null;
            deliverStoped();
        }
    }

    /**
     * Toggling during Preparing or Fetching cannot touch the player yet. It only flips
     * mPauseAfterPrepared, and onPrepared obeys that flag. After an error, toggling in the Stopped
     * state replays the failed song.
     */
    public void toggle() {

        if (mState == State.Stopped && mErrorBackupSong != null) {
            play(mErrorBackupSong);
        } else if (mState == State.Paused) {
            start();
            deliverPlayed();
        } else if (mState == State.Playing) {
            pause();
            deliverPaused();
        } else if (mState == State.Preparing || mState == State.Fetching) {
            if (mPauseAfterPrepared) {
                mPauseAfterPrepared = false;
                deliverPlayed();
            } else {
                mPauseAfterPrepared = true;
                deliverPaused();
            }
        }

    }

    public void next() {
        next(true);
    }

    public void prev() {
        prev(true);
    }

    /**
     * Unlike pause, this releases the player and the Wi-Fi lock and ends the service.
     */
    public void stop() {
        mStarted = false;
        mState = State.Stopped;
        mRequestSong = null;
        mErrorBackupSong = null;
        relaxResources(true);
        deliverStoped();
        stopSelf();
    }

    /**
     * With press set (a user action), the list wraps to the first song. On automatic completion
     * press is false, so running off the end stops the service.
     */
    private void next(boolean press) {
        OnlineSong nextSong = mPlayList.next();
        if (nextSong == null && press) {
            nextSong = mPlayList.first();
        }
        if (nextSong != null) {
            play(nextSong);
        } else {
            stop();
        }
    }

    /**
     * A null result is passed on; play() ignores a null song.
     */
    private void prev(boolean press) {
        OnlineSong prevSong = mPlayList.prev();
        if (prevSong == null && press) {
            prevSong = mPlayList.last();
        }
        play(prevSong);
    }

    /**
     * Preparing and Fetching count as playing unless a pause has been queued for when preparation
     * ends.
     */
    public boolean isPlaying() {
        return (mState == State.Preparing || mState == State.Playing || mState == State.Fetching)
                && !mPauseAfterPrepared;
    }
    
    public void isDramaMusic(boolean isDramaMusic) {
    	this.isDramaMusic = isDramaMusic;
    }

    public int getState() {
        return mState;
    }

    public boolean error() {
        return mErrorBackupSong != null;
    }

    public String getMovieId() {
        return mMovieId;
    }

    public OnlineSong getCurrentSong() {
        return mErrorBackupSong != null ? mErrorBackupSong : mRequestSong;
    }

    /**
     * Copies like data onto the first list entry with the same song_id. Songs not in the list are
     * ignored.
     */
    public void syncSong(OnlineSong song) {
        if (mPlayList == null)
            return;
        List<OnlineSong> songList = mPlayList.get();
        if (songList == null)
            return;
        for (OnlineSong onlineSong : songList) {
            if (song.song_id == onlineSong.song_id) {
                onlineSong.liked = song.liked;
                onlineSong.likeNum = song.likeNum;
                break;
            }
        }
    }

    /**
     * Drama music never advances to the next song. It stops only when the network is gone.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "onCompletion");
        if (isDramaMusic) {
        	boolean netWorkStatus = NetworkUtils.isNetworkAvailable(this);
        	if(!netWorkStatus){
        		stop();
        	}
        }else 
        	next(false);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * The failed song is kept in mErrorBackupSong; getCurrentSong() and error() report it until
     * another song is requested.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.log(ToastUtils.Level.ERROR, TAG, "onError(" + what + "," + extra + ")");
        mState = State.Stopped;
        mErrorBackupSong = mRequestSong;
        mCachePreparingSong = null;
        mRequestSong = null;
        createOrResetMediaPlayIfNeed();
        deliverPaused();
        return true;
    }

    /**
     * mState is set to Playing first, and each branch then narrows it. For a parked song this
     * matters: playURL sees a state other than Preparing, so it really prepares the parked song
     * instead of parking it again.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "onPrepared");
        mState = State.Playing;
        if (mPauseAfterPrepared) {
            mState = State.Paused;
            mPauseAfterPrepared = false;
        } else if (mCachePreparingSong != null) {
            playURL(mCachePreparingSong.listen_file, mCachePreparingSong);
            mCachePreparingSong = null;
        } else {
            startMediaPlayer();
            deliverPlayed();
        }

    }

    @Override
    public void onGainedAudioFocus() {
        ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "onGainedAudioFocus");
        audioFocusChanged();
    }

    @Override
    public void onLostAudioFocus() {
        ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "onLostAudioFocus");
        audioFocusChanged();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        ToastUtils.log(ToastUtils.Level.INFO, TAG, "onBufferingUpdate : " + percent);
        deliverBufferingUpdate(percent);
    }

    /**
     * Focus level 0 pauses playback, 1 ducks to DUCK_VOLUME, and any other level restores full
     * volume.
     */
    private void audioFocusChanged() {

        if (mAudioFocusHelper.getAudioFocus() == 0) {
            // If we don't have audio focus and can't duck, we have to pause:
            pause();
            deliverPaused();
        } else {
            if (mMediaPlayer == null)
                return;
            if (mAudioFocusHelper.getAudioFocus() == 1)
                mMediaPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME); // we'll be relatively
                                                                  // quiet
            else
                mMediaPlayer.setVolume(1.0f, 1.0f); // we can be loud
        }
    }

    /**
     * While a prepare is in flight the player is not reset. The song is parked in
     * mCachePreparingSong, and onPrepared switches to it once the current prepare finishes. Rapid
     * next or previous presses therefore leave only the last request waiting.
     */
    private void playURL(String requestUrl, OnlineSong song) {
        if (mState == State.Preparing) {
            ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "cache preparing " + song.song_name);
            mCachePreparingSong = song;
        } else {
            ToastUtils.log(ToastUtils.Level.DEBUG, TAG, "preparing song " + song.song_name);
            mCachePreparingSong = null;
            relaxResources(false); // release everything except MediaPlayer
            createOrResetMediaPlayIfNeed();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mMediaPlayer.setDataSource(requestUrl);
                // Starts preparing the media player in the background. When it's ready, it will call onPrepared().
                mWifiLock.acquire();
                mMediaPlayer.prepareAsync();
                mState = State.Preparing;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // A player in the wrong state goes through the same path as a playback error, so
                // toggle() can retry the song later.
                onError(null, -1, -1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Also starts progress polling. A player that is already playing is left as is.
     */
    private void startMediaPlayer() {
        if (!mMediaPlayer.isPlaying()) {
            mState = State.Playing;
            mMediaPlayer.start();
            mServiceHandler.sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        }
    }

    /**
     * With false, the player is kept for reuse and only the Wi-Fi lock is released. With true, the
     * player is also reset, released and nulled.
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        if (releaseMediaPlayer) {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        if (mWifiLock.isHeld())
            mWifiLock.release();

    }

    /**
     * A null on either side never matches, so a cleared current song never counts as the same
     * song.
     */
    private boolean isSameSong(OnlineSong first, OnlineSong second) {
        if (first != null && second != null) {
            return first.song_id == second.song_id;
        } else {
            return false;
        }
    }

    private void deliverPlayProgressUpdate(int duration, int progress) {
        // Listeners that throw RemoteException are dropped through the iterator. Removing them
        // from the list directly while iterating would throw ConcurrentModificationException. The
        // same pattern is used in every deliver method.
        Iterator<OnPlaybackListener> iterator = mOnPlaybackChangeListeners.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().onPlayProgressUpdate(duration, progress);
            } catch (RemoteException e) {
                iterator.remove();
                e.printStackTrace();
            }
        }
    }

    private void deliverNewSong(OnlineSong newSong) {
        Iterator<OnPlaybackListener> iterator = mOnPlaybackChangeListeners.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().onPlayNewSong(newSong);
            } catch (RemoteException e) {
                iterator.remove();
                e.printStackTrace();
            }
        }
    }

    private void deliverPlayed() {
        Iterator<OnPlaybackListener> iterator = mOnPlaybackChangeListeners.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().onMusicPlayed();
            } catch (RemoteException e) {
                iterator.remove();
                e.printStackTrace();
            }
        }
    }

    private void deliverPaused() {
        Iterator<OnPlaybackListener> iterator = mOnPlaybackChangeListeners.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().onMusicPaused();
            } catch (RemoteException e) {
                iterator.remove();
                e.printStackTrace();
            }
        }
    }

    private void deliverBufferingUpdate(int percent) {
        Iterator<OnPlaybackListener> iterator = mOnPlaybackChangeListeners.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().onPufferingUpdate(percent);
            } catch (RemoteException e) {
                iterator.remove();
                e.printStackTrace();
            }
        }
    }

    private void deliverStoped() {
        Iterator<OnPlaybackListener> iterator = mOnPlaybackChangeListeners.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().onMusicStopped();
            } catch (RemoteException e) {
                iterator.remove();
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the service weakly so queued progress messages do not keep a destroyed service
     * reachable.
     */
    static class ProgressHandler extends Handler {

        WeakReference<MovieMusicService> mServiceWeakReference = null;

        public ProgressHandler(MovieMusicService service) {
            mServiceWeakReference = new WeakReference<MovieMusicService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE_PLAYING_SONG_PROGRESS:
                    if (mServiceWeakReference.get() == null)
                        break;
                    MovieMusicService service = mServiceWeakReference.get();
                    // The one-second polling loop ends by itself once the state leaves Playing.
                    // startMediaPlayer starts it again.
                    if (service.mState != State.Playing) {
                        break;
                    }
                    int progress = service.mMediaPlayer.getCurrentPosition();
                    service.deliverPlayProgressUpdate(service.mMediaPlayer.getDuration(), progress);
                    service.mServiceHandler.sendEmptyMessageDelayed(
                            MESSAGE_UPDATE_PLAYING_SONG_PROGRESS, 1000);
                    break;

                default:
                    break;
            }
        }
    }
}
