package com.meituan.android.movie.player.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.player.R;
import com.meituan.android.movie.player.core.PlayItem;
import com.meituan.android.movie.player.core.PlayerControl;

/**
 * 等待loading的时候，播放完毕，网络提示的时候，播放出错等
 */
public class PlayerCoverView extends FrameLayout {
    /**
     * setLivePlayer casts whatever PlayerControl it gets, so it only accepts a LiveVideoView.
     */
    private LiveVideoView liveVideoView;

    private RelativeLayout loadingLayout, mobileTipLayout, errorLayout;
    // 播放完毕，重播按钮
    private LinearLayout completeLayout;
    // loading和重试提示
    private TextView loadingText, retryButton;


    private PlayerTopView loadingTopView, mobileTipTopView, errorTopView;

    public PlayerCoverView(Context context) {
        super(context);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.movie_player_cover_view, this,
                true);
        loadingLayout = (RelativeLayout) findViewById(R.id.movie_player_loading_root);
        mobileTipLayout = (RelativeLayout) findViewById(R.id.movie_player_3g_tip_root);
        completeLayout = (LinearLayout) findViewById(R.id.movie_player_complete_root);
        errorLayout = (RelativeLayout) findViewById(R.id.movie_player_net_error_tip);
        loadingText = (TextView) findViewById(R.id.movie_player_loading);
        retryButton = (TextView) findViewById(R.id.movie_player_retry);
        loadingTopView = (PlayerTopView) findViewById(R.id.movie_player_loading_top_view);
        mobileTipTopView = (PlayerTopView) findViewById(R.id.movie_player_3g_top_view);
        errorTopView = (PlayerTopView) findViewById(R.id.movie_player_net_error_top_view);
    }

    /**
     * 注册重试和重播按钮的事件
     */
    private void bindClickListeners() {
        retryButton.setOnClickListener(clickListener);
        findViewById(R.id.movie_player_complete_img).setOnClickListener(clickListener);
        // Retry button, completion image and error layout share one listener that dispatches on
        // the view id.
        errorLayout.setOnClickListener(clickListener);
    }


    public void setLivePlayer(PlayerControl preLivePlayer) {
        liveVideoView = (LiveVideoView) preLivePlayer;
    }

    /**
     * The resource string is a format with one placeholder, filled with name.
     */
    public void setLoadingText(String name) {
        loadingText.setText(String.format(getResources().getString(R.string.movie_player_loading),
                name));
    }

    public void setPlayerViewCallback(PlayerView.PlayerCallback callback) {


        bindTopView(mobileTipTopView, callback);
        bindTopView(loadingTopView, callback);
        bindTopView(errorTopView, callback);
    }

    public void setViewData(PlayItem info) {

        // Each top view keeps its own current mode and only receives the new data.
        loadingTopView.updateScreenMode(loadingTopView.getScreenMode(), info);
        mobileTipTopView.updateScreenMode(mobileTipTopView.getScreenMode(), info);
        errorTopView.updateScreenMode(errorTopView.getScreenMode(), info);
    }

    private void bindTopView(PlayerTopView topView, PlayerView.PlayerCallback callback) {
        if (topView != null) {
            topView.setPlayerViewCallback(callback);
        }
    }


    public void setState(CoverState state) {
        // Hides everything first, so at most one layout is visible. BUFFERING and NONE leave all
        // of them hidden.
        hideAllLayouts();

        switch (state) {
            case LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case BUFFERING:
                break;
            case ERRORTIP:
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                completeLayout.setVisibility(View.VISIBLE);
                break;

            case NETTIP:
                mobileTipLayout.setVisibility(View.VISIBLE);
                break;

            case NONE:

                break;

            default:
                break;
        }

    }

    /**
     * hide all layout of cover view layout
     */
    public void hideAllLayouts() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.GONE);
        mobileTipLayout.setVisibility(View.GONE);
    }

    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Tapping the retry button and tapping the error layout take the same path.
            if (id == R.id.movie_player_retry || id == R.id.movie_player_net_error_tip) {
                if (liveVideoView != null) {
                    // Loading is shown before deciding how to restart.
                    setState(CoverState.LOADING);
                    // 播放过且未播放完毕，从保存的位置恢复
                    if (liveVideoView.getCurrentPosition() > 0 && !liveVideoView.completed) {
                        liveVideoView.resume();
                    } else {
                        if (liveVideoView.completed) {
                            // Both flags are cleared because resume(), called inside replay(),
                            // refuses to run while either is set.
                            liveVideoView.completed = false;
                            liveVideoView.pausedByUser = false;
                            liveVideoView.replay();
                        } else {
                            liveVideoView.completed = false;
                            // Cleared so that the coming onPrepared plays instead of seeking and
                            // pausing.
                            liveVideoView.pausedByUser = false;
                            liveVideoView.playVideo();
                        }

                    }
                }
            } else if (id == R.id.movie_player_complete_img) {
                if (liveVideoView != null) {
                    // Unlike the retry path, this does not clear pausedByUser, and resume() inside
                    // replay() skips while it is set.
                    liveVideoView.replay();
                    completeLayout.setVisibility(View.GONE);
                }
            }

        }
    };


    public static enum CoverState {
        /**
         * Values that setState handles. BUFFERING and NONE show no layout.
         */
        LOADING, ERRORTIP, BUFFERING, COMPLETE, NETTIP, NONE;
    }
}
