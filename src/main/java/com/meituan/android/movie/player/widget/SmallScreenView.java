package com.meituan.android.movie.player.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.android.movie.player.R;
import com.meituan.android.movie.player.core.PlayItem;
import com.meituan.android.movie.player.core.PlayerControl;
import com.meituan.android.movie.player.util.TimeFormatter;

/**
 * 直播小屏幕播放的时候，底部工具栏
 */
public class SmallScreenView extends LinearLayout {

    // seekbar
    private SeekBar seekBar;
    // 播放和暂停按钮
    private ImageView playIcon;
    // 全屏幕
    private ImageView fullScreenIcon;
    // 进入全屏幕，可以点击的ViewGroup
    private RelativeLayout fullScreenLayout;
    // 底部当前播放时间和总时长
    private TextView timeText, durationText;

    private RelativeLayout bottomLayout;
    // 顶部view
    private PlayerTopView topView;
    // 回调给Playview
    private PlayerView.PlayerCallback playerViewCallback;
    // 底部的播放和暂停交给PlayviewControl
    private PlayerControl playerControl;
    // 视频信息
    private PlayItem videoInfo;

    public SmallScreenView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.movie_player_small_screen, this,
                true);
        seekBar = (SeekBar) findViewById(R.id.movie_player_small_screen_seekBar);
        playIcon = (ImageView) findViewById(R.id.movie_player_play_icon);
        fullScreenIcon = (ImageView) findViewById(R.id.movie_player_to_full_screen);
        fullScreenLayout = (RelativeLayout) findViewById(R.id.movie_player_to_full_screen_layout);
        timeText = (TextView) findViewById(R.id.movie_player_time);
        durationText = (TextView) findViewById(R.id.movie_player_duration);
        bottomLayout = (RelativeLayout) findViewById(R.id.movie_player_bottom);
        topView = (PlayerTopView) findViewById(R.id.movie_player_top_view);
    }

    /**
     * 注册监听器
     */
    private void bindListeners() {
        fullScreenLayout.setOnClickListener(clickListener);
        // clickListener ignores the seek bar's id. Seeking happens only through seekBarListener.
        seekBar.setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }


    // 事件响应分发
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.movie_player_to_full_screen_layout) {
                notifyFullScreenRequested();
            } else if (id == R.id.movie_player_play_icon) {
                notifyPlayToggle();
            }
        }
    };


    /**
     * seekbar的点击回调，主动触发事件
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once, when the finger lifts, instead of on every step. LiveVideoView.seekTo
            // reads the progress value as a percentage of the duration.
            if (playerControl != null) {
                playerControl.seekTo(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Do nothing.
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Do nothing.
        }
    };


    public void hideTopBar() {
        topView.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void showTopBar() {
        topView.setVisibility(View.VISIBLE);
    }


    public void setLivePlayer(PlayerControl preLivePlayer) {
        playerControl = preLivePlayer;
    }

    /**
     * Maps the argument as given and reads no player state. true selects the play drawable.
     */
    public void setPlayImage(boolean isPlaying) {
        if (isPlaying) {
            playIcon.setImageResource(R.drawable.movie_player_play_icon);
        } else {
            playIcon.setImageResource(R.drawable.movie_player_pause_normal);
        }
    }

    public void setPlayerViewCallback(PlayerView.PlayerCallback callback) {
        this.playerViewCallback = callback;

        if (topView != null) {
            topView.setPlayerViewCallback(callback);
        }
    }

    public void setSeekBar(int progress) {

        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public void setShareIconEnabled(boolean enabled) {
        topView.setShareIconEnabled(enabled);
    }

    public void setShowTitleInSmallScreenMode(boolean show) {
        topView.setShowTitleInSmallScreenMode(show);
    }

    public void setViewData(PlayItem info) {
        this.videoInfo = info;
        // Keeps the top view's current mode and only refreshes its data. videoInfo is also stored
        // for later updateScreenMode calls.
        topView.updateScreenMode(topView.getScreenMode(), info);
    }

    /**
     * 更新播放时间和总时间
     */
    public void updateTime(int time, int duration) {
        // If formatting fails, both texts keep their previous values.
        try {
            timeText.setText(TimeFormatter.formatDuration(time));
            durationText.setText("/" + TimeFormatter.formatDuration(duration));
        } catch (Exception e) {

        }

    }

    private void notifyFullScreenRequested() {
        if (playerViewCallback == null) {
            return;
        }

        // The full-screen tap is delivered as onRetry. Without a callback the tap does nothing.
        this.playerViewCallback.onRetry();
    }

    private void notifyPlayToggle() {
        if (playerControl != null) {
            playerControl.start();
        }
    }

    public void hideBottomBar() {
        bottomLayout.setVisibility(View.GONE);
    }

    public void updateScreenMode(int screenMode) {
        // Mode 0 shows the to-small icon and leaves the top bar as it is. Any other value shows
        // the to-full icon and forces the top bar visible.
        if (screenMode == 0) {
            fullScreenIcon.setImageResource(R.drawable.movie_player_to_small_icon);
        } else {
            fullScreenIcon.setImageResource(R.drawable.movie_player_to_full_icon);
            showTopBar();
        }

        if (topView != null) {
            // Uses the data from the last setViewData call, which is null if it was never called.
            topView.updateScreenMode(screenMode, videoInfo);
        }
    }
}
