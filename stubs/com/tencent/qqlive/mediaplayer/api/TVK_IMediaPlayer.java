// Stand-in for the Tencent Video player SDK (com.tencent.qqlive.mediaplayer.api), which no registry serves: a video engine and service, so a plain stand-in: nothing is played and no DLNA device is found.
// TVK_IMediaPlayer: the player: open, start, pause, seek, and its listeners.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

public interface TVK_IMediaPlayer {
    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

    void start();

    void switchDefinition(String definition) throws Exception;

    void pause();

    void stop();

    void seekTo(int positionMs);

    long getDuration();

    long getCurrentPostion();

    void setXYaxis(int degree);

    void setVideoScaleParam(int index, float startX, float scale);

    /** Takes a picture of the current frame; the answer comes to the OnCaptureImageListener. */
    int captureImageInTime(int width, int height) throws IllegalAccessException;

    void startPlayDanmu();

    void stopPlayDanmu();

    boolean onTouchEvent(View view, MotionEvent event);

    void setOnPreAdListener(OnPreAdListener l);

    void setOnPostrollAdListener(OnPostrollAdListener l);

    void setOnAdClickedListener(OnAdClickedListener l);

    void setOnVideoPreparingListener(OnVideoPreparingListener l);

    void setOnVideoPreparedListener(OnVideoPreparedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener l);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnCaptureImageListener(OnCaptureImageListener l);

    interface OnPreAdListener {
        void onPreAdPreparing(TVK_IMediaPlayer player);

        void onPreAdPrepared(TVK_IMediaPlayer player, long duration);
    }

    interface OnPostrollAdListener {
        void onPostrollAdPreparing(TVK_IMediaPlayer player);

        void onPostrollAdPrepared(TVK_IMediaPlayer player, long duration);
    }

    interface OnAdClickedListener {
        void onAdWarnerTipClick(TVK_IMediaPlayer player);

        void onAdSkipClick(TVK_IMediaPlayer player, boolean skip);

        void onAdReturnClick(TVK_IMediaPlayer player);

        void onAdFullScreenClick(TVK_IMediaPlayer player);

        void onAdExitFullScreenClick(TVK_IMediaPlayer player);

        void onLandingViewClosed(TVK_IMediaPlayer player);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer player);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(TVK_IMediaPlayer player);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(TVK_IMediaPlayer player);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo netVideoInfo);
    }

    interface OnErrorListener {
        boolean onError(TVK_IMediaPlayer player, int playType, int what, int extra, String detailInfo, Object obj);
    }

    interface OnInfoListener {
        boolean onInfo(TVK_IMediaPlayer player, int what, Object obj);
    }

    interface OnCaptureImageListener {
        void onCaptureImageFailed(TVK_IMediaPlayer player, int retCode, int width);

        void onCaptureImageSucceed(TVK_IMediaPlayer player, int picFormat, int picWidth, int picHeight, Bitmap bitmap);
    }

    /** The controller's buttons, as the app's overlay reports them. */
    interface OnControllerClickListener {
        void onFullScreenClick(View view);

        void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommadInfo);

        /** The attention (follow) button. */
        void onAttationClick(TVK_PlayerVideoInfo videoInfo);

        /** The back button. */
        void onBackClick(TVK_PlayerVideoInfo videoInfo);

        /** The cache (download) button. */
        void onCacheClick(TVK_PlayerVideoInfo videoInfo);

        /** The back button while in full screen. */
        void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        /** The feedback button (also the screenshot button). */
        void onFeedbackClick(TVK_PlayerVideoInfo videoInfo);
    }
}
