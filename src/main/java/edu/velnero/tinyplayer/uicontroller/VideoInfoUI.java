/*
 * Holds the overlay's video data as a plain bean. It keeps the ids, title, play type, times,
 * current and available definitions, and the TVK user and video info objects. Setters store values
 * as given, with no checks or copies, so lists and objects are shared with the caller. Nothing
 * keeps mCurDefn in step with mDefnList.
 */
package edu.velnero.tinyplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.List;

/**
 * What the overlay knows of the video being played: ids, title, definitions, play type and
 * times (seconds), filled from the player's video info and the net video info.
 */
public class VideoInfoUI {
    private String mVid;
    private String mCid;
    private String mTitle;
    private int mPlayType;
    private int mPlayTime;
    private int mDuration;
    /**
     * Stored and returned unchanged; nothing here interprets the value.
     */
    private int mExem;
    private String mVideoItemType;
    /**
     * Kept apart from mDefnList. It need not be one of the list's entries.
     */
    private DefnInfoUI mCurDefn;
    private List<DefnInfoUI> mDefnList;
    private TVK_UserInfo mUserInfo;
    private TVK_PlayerVideoInfo mVideoInfo;

    public String getmVid() {
        return mVid;
    }

    public void setmVid(String vid) {
        this.mVid = vid;
    }

    public String getmCid() {
        return mCid;
    }

    public void setmCid(String cid) {
        this.mCid = cid;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        this.mTitle = title;
    }

    public int getmPlayType() {
        return mPlayType;
    }

    public void setmPlayType(int playType) {
        this.mPlayType = playType;
    }

    public int getmPlayTime() {
        return mPlayTime;
    }

    public void setmPlayTime(int playTime) {
        this.mPlayTime = playTime;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    public int getmExem() {
        return mExem;
    }

    public void setmExem(int exem) {
        this.mExem = exem;
    }

    /** The episode label of the video (null when it is not part of a series). */
    public String getVideoItemType() {
        return mVideoItemType;
    }

    public void setVideoItemType(String videoItemType) {
        this.mVideoItemType = videoItemType;
    }

    public DefnInfoUI getmCurDefn() {
        return mCurDefn;
    }

    public void setmCurDefn(DefnInfoUI curDefn) {
        this.mCurDefn = curDefn;
    }

    public List<DefnInfoUI> getmDefnList() {
        return mDefnList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getmDefnList.
     */
    public void setmDefnList(List<DefnInfoUI> defnList) {
        this.mDefnList = defnList;
    }

    public TVK_UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(TVK_UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public TVK_PlayerVideoInfo getmVideoInfo() {
        return mVideoInfo;
    }

    public void setmVideoInfo(TVK_PlayerVideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
    }
}
