/*
 * Defines the contract between a TVK media player and its overlay controller. The player sets the
 * controller up with initController and places it with attachTo. It then reports start, pause,
 * resume, surface and recommendation events, forwards touches, and finally calls release.
 */
package edu.velnero.tinyplayer.uicontroller.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * The player's UI controller (the overlay over a TVK media player view): the player calls it on
 * its life-cycle events, the controller drives the overlay.
 */
public interface IUIController {

    /**
     * Receives the user and video info together with a request URL and two long time values.
     */
    void initController(Context activity, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
                        String requestUrl, long startSpeed, long endTime);

    void attachTo(ViewGroup groupView, TVK_IMediaPlayer mediaPlayer);

    void setOnControllerClickListener(TVK_IMediaPlayer.OnControllerClickListener listener);

    void informJustStart(boolean isAd);

    void informPreLoad();

    boolean getIsRecommand();

    void dealMiniWindow(boolean isMin);

    void resetUI();

    void onSurfaceDestoryed();

    void onSurfaceCreated();

    void InformShowRecommend();

    boolean ontouchevent(MotionEvent ev);

    void informJustResume(boolean isAd);

    void informJustPause(boolean isAd);

    boolean isHaveRec();

    void release();

    void readdUI();
}
