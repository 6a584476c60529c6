package com.calrevex.activity.movie.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calrevex.R;
import com.calrevex.activity.movie.music.entity.OnlineSong;

import unnamed.ApiError;
import unnamed.ApiListeners;
import unnamed.HttpRequestManager;
import unnamed.NotificationBuilder;
import unnamed.ToastUtils;

/**
 * Posts and updates one ongoing music notification. It follows playback through OnPlaybackListener
 * and sends button taps back to the controller through broadcasts.
 */
public class MovieMusicNotification implements OnPlaybackListener {
    /**
     * Every notify and cancel uses this id, so each post replaces the previous music notification
     * rather than adding another.
     */
    private static final int ID_MUSIC_NOTIFICATION = 0x11;
    private Context mContext;

    private NotificationManager mManager;
    private Notification mNotification;
    private MovieMusicController mController;
    private String mAlbumLogo;// 音乐专辑图片的地址
    private boolean mFromNotification;// 当前音乐是否从notification发起的,如果是的话,notification不重新创建

    /**
     * 广播,用于Notification上面按钮的点击事件
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Action strings here must match the filter in onCreate and the intents built in
        // configAction and createNotification. An action with no branch is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.log("MUSIC", intent.getAction());
            if ("GW_MUSIC_ACTION_NEXT".equals(intent.getAction())) {
                // 下一曲
                mFromNotification = true;
                mController.next();
            } else if ("GW_MUSIC_ACTION_PREVIOUS".equals(intent.getAction())) {
                // 上一曲
                mFromNotification = true;
                mController.prev();
            } else if ("GW_MUSIC_ACTION_STOP".equals(intent.getAction())) {
                // 停止音乐
                mFromNotification = true;
                mController.stop();
            } else if ("GW_MUSIC_ACTION_TOGGLE".equals(intent.getAction())) {
                // 播放或者暂停音乐
                mFromNotification = true;
                mController.toggle();
            } else if ("GW_MUSIC_ACTION_TOMOVIE".equals(intent.getAction())) {
                // 跳转到电影详情页面
                mFromNotification = true;
                // A failure opening the detail page is logged and swallowed, so it cannot escape
                // onReceive.
                try {
                    mController.toMovieDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    public MovieMusicNotification(Context context, MovieMusicService service) {
        mContext = context;
        mController = service.mController;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setAlbumLogo(String albumLogo) {
        // A null or empty logo is ignored, so the previous logo stays in use.
        if (!TextUtils.isEmpty(albumLogo))
            mAlbumLogo = albumLogo;
    }

    public void onCreate() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("GW_MUSIC_ACTION_NEXT");
        filter.addAction("GW_MUSIC_ACTION_PREVIOUS");
        filter.addAction("GW_MUSIC_ACTION_STOP");
        filter.addAction("GW_MUSIC_ACTION_TOGGLE");
        filter.addAction("GW_MUSIC_ACTION_TOMOVIE");
        // Must be paired with onDestory, which unregisters the same receiver instance.
        mContext.registerReceiver(mReceiver, filter);
        // 注册播放监听
        mController.registerOnPlaybackListener(this);
        // Clears any music notification still showing under this id before playback events arrive.
        mManager.cancel(ID_MUSIC_NOTIFICATION);
    }

    public void onDestory() {
        mController.unregisterOnPlaybackListener(this);
        mContext.unregisterReceiver(mReceiver);
        mManager.cancel(ID_MUSIC_NOTIFICATION);
    }

    @Override
    public void onMusicPlayed() {
        if (mNotification != null) {
            mNotification.contentView.setImageViewResource(R.id.btn_play, R.drawable.pause_normal);
            // bigContentView exists only from API 16, so older devices update the small view
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mNotification.bigContentView.setImageViewResource(R.id.btn_play,
                        R.drawable.pause_normal);
            }
            // Nothing is posted until onPlayNewSong has created a notification.
            mManager.notify(ID_MUSIC_NOTIFICATION, mNotification);
        }
    }

    @Override
    public void onMusicPaused() {
        if (mNotification != null) {
            mNotification.contentView.setImageViewResource(R.id.btn_play, R.drawable.play_normal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mNotification.bigContentView.setImageViewResource(R.id.btn_play,
                        R.drawable.play_normal);
            }
            mManager.notify(ID_MUSIC_NOTIFICATION, mNotification);
        }
    }

    @Override
    public void onMusicStopped() {
        mManager.cancel(ID_MUSIC_NOTIFICATION);
    }

    @Override
    public void onPlayNewSong(OnlineSong song) {
        // Reuses the current views only when the change came from a notification button. The flag
        // is cleared here so the next song from elsewhere gets a fresh notification.
        if (mNotification != null && mFromNotification) {
            mFromNotification = false;
            configAction(mNotification.contentView, song);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                configAction(mNotification.bigContentView, song);
            }
        } else
            mNotification = createNotification(song);
        mManager.notify(ID_MUSIC_NOTIFICATION, mNotification);
    }

    private void configAction(final RemoteViews remoteViews, OnlineSong song) {
        // 上一曲
        Intent intentPrev = new Intent("GW_MUSIC_ACTION_PREVIOUS");
        // All buttons share request code 0x01. Their actions differ, so each still gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes it in place.
        PendingIntent pendingPrev = PendingIntent.getBroadcast(mContext, 0x01, intentPrev,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_prev, pendingPrev);

        // Play暂停
        Intent intentPlay = new Intent("GW_MUSIC_ACTION_TOGGLE");
        PendingIntent pendingPlay = PendingIntent.getBroadcast(mContext, 0x01, intentPlay,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_play, pendingPlay);
        // A newly configured song is shown as playing, so the button offers pause.
        remoteViews.setImageViewResource(R.id.btn_play, R.drawable.pause_normal);

        // 下一曲
        Intent intentNext = new Intent("GW_MUSIC_ACTION_NEXT");
        PendingIntent pendingNext = PendingIntent.getBroadcast(mContext, 0x01, intentNext,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_next, pendingNext);

        // Singer falls back to "匿名" when null. The ticker and content text below print null
        // instead.
        remoteViews.setTextViewText(R.id.singer_name, (song.singers != null) ? song.singers : "匿名");
        remoteViews.setTextViewText(R.id.song_name, song.song_name);

        // 关闭
        Intent intentClose = new Intent("GW_MUSIC_ACTION_STOP");
        PendingIntent pendingClose = PendingIntent.getBroadcast(mContext, 0x01, intentClose,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_close, pendingClose);

        // ticker
        if (mNotification != null)
            mNotification.tickerText = song.song_name + " - " + song.singers;

        // 专辑图片
        String url = mAlbumLogo;
        if (!TextUtils.isEmpty(url)) {
            // The image loads asynchronously at 220x220. The callback reads mNotification only
            // when it fires, so it posts whichever notification is current at that moment.
            HttpRequestManager.getInstance(mContext).loadImage(url, 220, 220,
                    new ApiListeners.ResponseListener<Bitmap>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResponse(Bitmap response) {
                            // 图片加载成功后刷新notification
                            if (response != null) {
                                remoteViews.setImageViewBitmap(R.id.music_logo, response);
                                mManager.notify(ID_MUSIC_NOTIFICATION, mNotification);
                            }
                        }

                        @Override
                        public void onErrorResponse(ApiError error) {
                        }
                    });
        } else {
            // Without a logo URL the app icon is shown, so old artwork is not left behind.
            remoteViews.setImageViewResource(R.id.music_logo, R.drawable.icon);
        }
    }

    private Notification createNotification(OnlineSong song) {
        final NotificationBuilder.Builder builder = new NotificationBuilder.Builder(mContext);
        builder.setContentText(song.song_name + " - " + song.singers);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.headlogo_mini);

        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.music_notification);
        configAction(remoteViews, song);

        builder.setContent(remoteViews);

        // 跳转到电影详情
        Intent intentClose = new Intent("GW_MUSIC_ACTION_TOMOVIE");
        PendingIntent pendingTo = PendingIntent.getBroadcast(mContext, 0x01, intentClose,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the body broadcasts GW_MUSIC_ACTION_TOMOVIE, which the receiver turns into the
        // movie detail page.
        builder.setContentIntent(pendingTo);

        Notification notification = builder.build();
        // The expanded layout is attached after build() because bigContentView is a field set
        // directly on the built notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RemoteViews remoteBig = new RemoteViews(mContext.getPackageName(),
                    R.layout.music_notification_big);
            configAction(remoteBig, song);

            notification.bigContentView = remoteBig;
        }
        return notification;
    }

    @Override
    public void onPufferingUpdate(int pufferPercent) {

    }

    @Override
    public void onPlayProgressUpdate(int total, int current) {

    }

    @Override
    public IBinder asBinder() {
        return null;
    }

}
