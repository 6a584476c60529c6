package com.meituan.android.movie.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.movie.player.core.PlayItem;
import com.meituan.android.movie.player.util.NetworkUtils;
import com.meituan.android.movie.player.util.PlayerLog;
import com.meituan.android.movie.player.util.ScreenStateMonitor;

/**
 * 播放器实际执行的Impl，完成顶部和底部控制条显隐的管理
 */
public class PlayerViewImpl extends PlayerView {
    public LiveVideoView topView; //播放器
    public PlayerControlsView controlsView; //播放器覆盖层的view
    public ScreenStateMonitor screenMonitor; //管理熄屏与锁屏时播放暂停的类

    public PlayItem liveParam; //播放所用属性

    public PlayerCallback callback; //播放器回调

    public boolean screenOff; //用于记录当前屏幕状态，供在resume时进行判断

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
     * once. This flag makes onNetworkReconnected skip resume for that delivery. It is cleared on
     * the first Wi-Fi delivery while nothing plays, and later ones resume.
     */
    public boolean receiverRegistered = false; //供网络判断使用,标记是否需要重新请求视频

    public ScreenStateMonitor.ScreenStateListener screenStateListener = new ScreenStateMonitor.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            PlayerLog.logInfo("player", "onScreenOn");
        }

        @Override
        public void onUserPresent() {
            if (!screenOff) {
                resume();
                PlayerLog.logInfo("player", "onUserPresent");
            }
        }

        @Override
        public void onScreenOff() {
            if (screenOff) {
                PlayerLog.logInfo("player", "onScreenOff");
                pause();
            }
        }
    };

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //连上wifi时若未在播放则恢复播放；否则暂停并展示网络提示。
            if (NetworkUtils.isWifi(context)) {
                if (!topView.isPlaying()) {
                    onNetworkReconnected();
                }
            } else if (showNetworkTipIfNotWifi()) {
                pauseAndShowNetworkTip();
            }
        }
    };

    public PlayerViewImpl(Context context) {
        this(context, null);
    }

    public PlayerViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 拼装界面
     */
    public final void initView(Context context) {
        createChildViews(context);
        attachCoverView();
        setupPlayerBehaviour(context);
        registerConnectivityReceiver();
        bindBackClick();
    }

    public final void createChildViews(Context context) {
        topView = new LiveVideoView(context);
        controlsView = new PlayerControlsView(context);
        //设置Layout
        addView(topView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17.0f));
        addView(controlsView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17.0f));
    }

    public final void attachCoverView() {
        if (topView != null && controlsView != null) {
            topView.setCoverView(controlsView);
        }
    }

    public final void setupPlayerBehaviour(Context context) {
        pauseMusicPlayer(context);
        startScreenMonitor(context);
    }

    public final void startScreenMonitor(Context context) {
        //设置加入监听
        screenMonitor = new ScreenStateMonitor(context, screenStateListener);
        screenMonitor.startMonitor();
    }

    public final void pauseMusicPlayer(Context context) {
        // Asks music players listening for this action to pause, so their audio does not mix with
        // the video. Nothing confirms that any player handled it.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
    }

    /**
     * Reached for Wi-Fi deliveries while nothing is playing.
     */
    public final void onNetworkReconnected() {
        if (!receiverRegistered) {
            resume();
        }
        receiverRegistered = false;
    }

    /**
     * 判断如果不是wifi网络，暂停播放并展示提示条
     *
     * @return boolean
     */
    public final boolean showNetworkTipIfNotWifi() {
        boolean isWifi = NetworkUtils.isWifi(getContext());
        if (!isWifi) {
            pauseAndShowNetworkTip();
            return true;
        }
        return false;
    }

    /**
     * 判断当前没有网络，暂停播放并显示错误提示
     *
     * @return boolean
     */
    public final boolean showErrorIfNoNetwork() {
        if (NetworkUtils.isNotConnected(getContext())) {
            pauseAndShowErrorTip();
            return true;
        }
        return false;
    }

    /**
     * 在没网或者网络切换时暂停播放并显示错误提示
     */
    public final void pauseAndShowErrorTip() {
        if (topView != null && topView.isPlaying()) {
            this.pause();
        }
        if (controlsView != null) {
            controlsView.showErrorTip();
        }
    }

    /**
     * 在网络切换到移动网络时暂停播放并显示网络切换提示
     */
    public final void pauseAndShowNetworkTip() {
        if (topView != null && topView.isPlaying()) {
            this.pause();
        }
        if (controlsView != null) {
            controlsView.showNetworkTip();
        }
    }

    public final void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(connectivityReceiver, filter);
        receiverRegistered = true;
    }

    public final void bindBackClick() {
        // Tapping the video area toggles the control bars.
        topView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsView != null) {
                    controlsView.toggleControls();
                }
            }
        });
    }

    /**
     * 重新初始化view（用于参数变化时，需要使用更换后的参数进行）
     */
    public final void reinitialize() {
        // destroy drops the old children and receivers. The callback is re-applied because the new
        // controlsView starts without one.
        destroy();
        initView(getContext());
        setPlayerViewCallback(callback);
    }

    /**
     * 恢复播放（解锁屏幕或连上wifi时调用）
     */
    public void resume() {
        PlayerLog.logInfo("player", "entry resume");
        // The no-network check runs first and short-circuits, so without a connection only the
        // error tip shows, not the network tip.
        if (showErrorIfNoNetwork() || showNetworkTipIfNotWifi()) {
            return;
        }
        //当前是锁屏状态
        if (ScreenStateMonitor.ScreenLockChecker.isScreenLocked(getContext())) {
            PlayerLog.logInfo("player", "when resume,isScreenLocked,return");
            return;
        }
        if (topView != null) {
            topView.resume();
        }
        if (controlsView != null) {
            controlsView.onResume();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        PlayerLog.logInfo("player", "entry pause");
        if (topView != null) {
            topView.savePositionAndPause();
        }
    }

    /**
     * 设置播放所用参数,当前视图界面将随着param中所含参数而改变
     *
     * @param param 参数
     */
    public void setLiveParam(PlayItem param) {
        if (param == null) {
            PlayerLog.logWarning("player", "LiveParam cannot be null!");
            return;
        }
        // Any item not equal to the current one rebuilds all views before the new item is bound.
        if (liveParam != null && !liveParam.equals(param)) {
            PlayerLog.logInfo("player", "LiveParam mParam != param,reset!");
            reinitialize();
        }
        this.liveParam = param;
        if (this.topView != null) {
            this.topView.setVideoInfo(param);
        }
        // controlsView is used without a null check, so this must not run after destroy unless
        // reinitialize follows.
        controlsView.controlBar.setViewData(param);
        controlsView.stateView.setViewData(param);
        if (!showNetworkTipIfNotWifi() && !showErrorIfNoNetwork()) {
            if (null != topView) {
                topView.playVideo();
            }
        }
    }

    /**
     * destroy its children views and their references
     */
    public void destroy() {
        // Nulled children turn later null-checked calls into no-ops. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so destroy must run once
        // per initView.
        PlayerLog.logInfo("player", "entry destroy");
        if (topView != null) {
            topView.release3();
            topView = null;
        }
        if (controlsView != null) {
            controlsView.release();
            controlsView = null;
        }
        unregisterConnectivityReceiver();
        if (screenMonitor != null) {
            PlayerLog.logInfo("player", "entry destroy,mLiveScreenMonitor != null,stopMonitor");
            screenMonitor.stopMonitor();
            screenMonitor = null;
        }
    }

    public final void unregisterConnectivityReceiver() {
        getContext().unregisterReceiver(connectivityReceiver);
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    @Override
    public void setPlayerViewCallback(PlayerCallback callback) {
        PlayerLog.logInfo("player", "setOnLiveViewCallBack");
        // Kept so reinitialize can hand it to the rebuilt controlsView.
        this.callback = callback;
        if (null != controlsView) {
            controlsView.setOnChangeScreenModeCallback(callback);
        }
    }

    /**
     * 设置小屏滑动的时候，是否显示标题
     *
     * @param showTitleInSmallScreen true:显示标题；false：不显示标题
     */
    @Override
    public void setShowTitleInSmallScreenMode(boolean showTitleInSmallScreen) {
        // Needs the child views, so this is not valid after destroy until reinitialize.
        controlsView.setShowTitleInSmallScreenMode(showTitleInSmallScreen);
    }

    /**
     * 设置是否显示分享图标
     *
     * @param shareIconEnabled true：展示；false：不展示
     */
    @Override
    public void setShareIconEnabled(boolean shareIconEnabled) {
        controlsView.setShareIconEnabled(shareIconEnabled);
    }

    /**
     * 播放中视频的宽高比
     */
    @Override
    public void setRatio(float aspectRatio) {
        topView.setRatio(aspectRatio);
    }

    /**
     * 更换屏幕模式
     */
    @Override
    public void setScreenMode(int screenMode) {
        PlayerLog.logInfo("player", "entry setScreenMode");
        if (controlsView != null) {
            controlsView.setScreenMode(screenMode);
        }
    }

}
