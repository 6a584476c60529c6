package com.meituan.android.movie.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.android.movie.player.core.PlayItem;
import com.meituan.android.movie.player.core.PlayerControl;
import com.meituan.android.movie.player.util.PlayerLog;

import java.lang.ref.WeakReference;

/**
 * 播放器的控制类
 */
public class PlayerControlsView extends FrameLayout {
    public static final String TAG = PlayerControlsView.class.getSimpleName();

    /**
     * Starts true and is flipped by toggleControls and by the auto-hide message.
     */
    public boolean controlsVisible = true; //当前控制栏的显隐情况
    /**
     * Defaults to 0, so the top bar is toggled along with the bottom bar until setScreenMode says
     * otherwise.
     */
    public int screenMode; //记录横竖屏状态
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this view must
     * be built on a thread that has one. Messages run on that thread.
     */
    public Handler hideHandler = new HideHandler(this);
    public PlayerCoverView stateView;
    public SmallScreenView controlBar;
    public PlayerView.PlayerCallback callback;

    @SuppressLint("ClickableViewAccessibility")
    public PlayerControlsView(Context context) {
        super(context);
        controlBar = new SmallScreenView(context);
        stateView = new PlayerCoverView(context);
        // FrameLayout keeps only width and height from these params. stateView, added last, draws
        // over controlBar.
        addView(controlBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17.0f));
        addView(stateView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17.0f));
    }

    /**
     * Showing restarts a 5000 ms auto-hide. Hiding cancels nothing, so a pending auto-hide later
     * finds controlsVisible false and does nothing.
     */
    public void toggleControls() {
        if (controlsVisible) {
            hideControlBar();
            hideControlsInSmallMode();
            controlsVisible = false;
        } else {
            showControlsWithTimeout(5000);
            showControlBarInSmallMode();
            controlsVisible = true;
        }
    }

    public void hideControlBar() {
        if (controlBar != null) {
            controlBar.hideBottomBar();
        }
    }

    /**
     * Only mode 0 also hides the top bar; other modes leave it as it is.
     */
    public final void hideControlsInSmallMode() {
        if (screenMode == 0) {
            if (controlBar != null) {
                controlBar.hideTopBar();
            }
        }
    }

    public final void showControlBarInSmallMode() {
        if (screenMode == 0) {
            if (controlBar != null) {
                controlBar.showTopBar();
            }
        }
    }

    public void setPlayOrPause(boolean isPlay) {
        if (controlBar != null) {
            controlBar.setPlayImage(isPlay);
        }
    }

    public void setOnChangeScreenModeCallback(PlayerView.PlayerCallback callback) {
        PlayerLog.logInfo(TAG, "setOnChangeScreenModeCallBack");
        if (controlBar != null) {
            controlBar.setPlayerViewCallback(callback);
        }
        if (stateView != null) {
            stateView.setPlayerViewCallback(callback);
        }
    }

    public void showNetworkTip() {
        if (stateView != null) {
            stateView.setState(PlayerCoverView.CoverState.NETTIP);
        }
    }

    public void showErrorTip() {
        if (stateView != null) {
            stateView.setState(PlayerCoverView.CoverState.ERRORTIP);
        }
    }

    public void updateProgress(int position, int duration) {
        if (controlBar != null) {
            controlBar.updateTime(position, duration);
        }
    }

    public void setScreenMode(int screenMode) {
        PlayerLog.logInfo(TAG, "entry setScreenMode isFullScreen=" + screenMode);
        this.screenMode = screenMode;
        if (controlBar != null) {
            controlBar.updateScreenMode(this.screenMode);
        }
    }

    public void setSeekBarProgress(int progress) {
        if (controlBar != null) {
            controlBar.setSeekBar(progress);
        }
    }

    /**
     * 设置是否显示分享图标
     *
     * @param shareIconEnabled true：展示；false：不展示
     */
    public void setShareIconEnabled(boolean shareIconEnabled) {
        controlBar.setShareIconEnabled(shareIconEnabled);
    }

    /**
     * 设置小屏滑动的时候，是否显示标题
     *
     * @param showTitleInSmallScreen true:显示标题；false：不显示标题
     */
    public void setShowTitleInSmallScreenMode(boolean showTitleInSmallScreen) {
        controlBar.setShowTitleInSmallScreenMode(showTitleInSmallScreen);
    }
    public void onCompleted() {
        if (stateView != null) {
            stateView.setState(PlayerCoverView.CoverState.COMPLETE);
        }
        //当播放出现完结情况时，按钮状态切换为显示播放
        if (controlBar != null) {
            controlBar.setPlayImage(true);
        }
        if (callback != null) {
            callback.onCompleted();
        }
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.setState(PlayerCoverView.CoverState.LOADING);
        }
    }

    public void clearStateView() {
        if (stateView != null) {
            stateView.hideAllLayouts();
        }
    }

    public void setLivePlayer(PlayerControl player) {
        if (controlBar != null) {
            controlBar.setLivePlayer(player);
        }
        if (stateView != null) {
            stateView.setLivePlayer(player);
        }
    }

    /**
     * A null item is ignored. The loading text comes from getName.
     */
    public void setLiveParam(PlayItem param) {
        if (param == null) {
            return;
        }
        setLoadingText(param.getName());
        if (null != controlBar) {
            controlBar.setViewData(param);
        }
    }

    public void setLoadingText(String text) {
        if (stateView != null) {
            stateView.setLoadingText(text);
        }
    }

    /**
     * A timeout of 0 shows the bar without scheduling a hide and leaves any earlier pending hide
     * in place. Otherwise removeMessages keeps a single pending hide, so each call restarts the
     * countdown.
     */
    public void showControlsWithTimeout(int timeout) {
        if (controlBar != null) {
            controlBar.showBottomBar();
        }
        if (timeout != 0) {
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    /**
     * Empty bodies, so resume and destroy in PlayerViewImpl have no effect here.
     */
    public void onResume() {

    }

    public void release() {

    }

    public void onPause() {

    }

    /**
     * Static with a weak reference, so a pending delayed hide does not keep a discarded view
     * alive. If the view has been collected, the message does nothing.
     */
    public static class HideHandler extends Handler {
        public final WeakReference<PlayerControlsView> controlsRef;

        public HideHandler(PlayerControlsView controlsView) {
            controlsRef = new WeakReference<>(controlsView);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerControlsView controlsView = controlsRef.get();
            if (controlsView != null) {
                switch (msg.what) {
                    // What 1 is the only message, posted by showControlsWithTimeout.
                    case 1:
                        if (controlsView != null && controlsView.controlsVisible) {
                            controlsView.hideControlBar();
                            controlsView.hideControlsInSmallMode();
                            controlsView.controlsVisible = false;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

}
