package com.calrevex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Activity detail data: the activity, related stars, movies, cinema and movie, plus join info.
 */
public class DetailActFeed extends Feed{

    public CommendAct mActivity;
    /**
     * None of these lists or objects are created here; each stays null unless filled, so check
     * before use.
     */
    public List<StarInfo> mStars;
    public List<MovieInfo> mMovies;
    public List<BaseInfo> mBaseInfos;
    public RelateCinema mRelateCinema;
    public RelateMovie mRelateMovie;
    //跳转,参与以及参与形式
    public RedirectInfo mRedirectInfo;

    /**
     * Static nested classes, so each can be serialized and built without an enclosing
     * DetailActFeed.
     */
    public static class RelateMovie implements Serializable{
        public String mLogo;
        public String mEnglishName;
        public String mMovieName;
        public String mGeneralMark;
        public String mHighLight;
        public String mMovieId;
    	public String mAddTime;
        public String mReleaseDate;
    }

    public static class RelateCinema implements Serializable{
    	public String mLogo;
        public String mEnglishName;
    	public String mCinemaName;
    	public String mGeneralMark;
    	public String mAddress;
    	public String mCharacteristicIcon;
    	public String mCinemaId;
    }

    public static class StarInfo implements Serializable{
        public String mTag;
        public String mHeadPicUrl;
        public String mStartId;
        public String mCommentNum;
        public String mEnglishName;
        public String mCollectedTimes;
        public String mChineseName;
        public String mRole;
        public String mRoleName;
    }

    /**
     * mGeneralmark and mReleasedate differ in case from RelateMovie's mGeneralMark and
     * mReleaseDate; keep each spelling as it is.
     */
    public static class MovieInfo implements  Serializable{
        public String mLogo;
        public String mMovieName;
        public String mMovieId;
        public String mEnglishName;
        public boolean mPreSell;
        public String mTag;
        public String mEditionIcon;
        public String mGeneralmark;
        public String mHighlight;
        public String mIcon;
        public String mAddTime;
        public String mReleasedate;
    }

    public static class RedirectInfo implements Serializable{
        public String mActivityDescribe;
        public String mJoinUrl;
        public boolean mIsJointForm; // 参与形式：表单或者跳转
        public boolean mCanClick;
        public boolean mCancelable;
        public boolean mIsWriteWala; // 是否跳转写wala
    }

    public static class BaseInfo implements Serializable{
        public String mIconInfo;
        public String mTextInfo;
    }

}
