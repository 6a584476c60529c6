/*
 * Is the callback surface the overlay uses: getters for the video, times, recommendation state and
 * DLNA device, plus one method for each user action. UIManager keeps the listener it is given and
 * passes it to the media controller view factory, so taps on the controller reach it directly.
 * Touches go through UIManager.dealOntouch to the controller view, not through onTouch.
 */
package edu.velnero.tinyplayer.uicontroller;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

/**
 * What the overlay (UIManager, MediaControllerView) asks of the UI controller: the video shown,
 * play position, and the user's taps (play, seek, definition, full screen, DLNA, danmu ...).
 */
public interface UIControllerListener {

    /** Whether recommendations were asked for after the video, and their state. */
    enum RECOMMANDSTATE {
        /**
         * These four values are the only states a recommendation request can report.
         */
        NO_REQUEST, REQUESTING, HAVE_RECOMMAND, NO_RECOMMAND
    }

    VideoInfoUI getVideoInfoUI();

    void startDanmuOnClick(boolean isStart);

    void startPlayOnClick(boolean startPlay);

    void setXYaxis(int degree);

    void setVideoScaleParam(int index, int startX, float scale);

    void seekPlayOnClick(int time);

    void reOpen(int startTime, String newVid, String newDefn, TVK_NetVideoInfo.RecommadInfo recommadInfo);

    void setNeedShow(RECOMMANDSTATE state);

    RECOMMANDSTATE getRecommandState();

    int getTryTime();

    long getTotlePlayTime();

    long getPlayPostion();

    void fullScreenOnClick();

    void UIClickResponse(UIconfig.RESPANSESTATE respanseState);

    void changeDlnaDeviceOnClick();

    void prepareDlnaOnClick();

    int getDlnaVolume();

    void setDlnaVolume(int volume);

    void stopDlnaByCancel();

    void preLoading();

    boolean isHaveDlnaDecive();

    String getDlnaDeviceName();

    void exitFullScreen();

    void CaptureImage(String path, String name);

    /**
     * Takes no argument, unlike startDanmuOnClick(boolean), which carries the requested on/off
     * state.
     */
    void startDanmu();

    void stopDanmu();

    boolean onTouch(MotionEvent ev);

    void hideLoading();
}
