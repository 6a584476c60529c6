package com.calrevex.model.parser;

import com.calrevex.model.CommendAct;
import com.calrevex.model.DetailActFeed;
import com.calrevex.model.DetailActFeed.BaseInfo;
import com.calrevex.model.DetailActFeed.MovieInfo;
import com.calrevex.model.DetailActFeed.RedirectInfo;
import com.calrevex.model.DetailActFeed.RelateCinema;
import com.calrevex.model.DetailActFeed.RelateMovie;
import com.calrevex.model.DetailActFeed.StarInfo;
import com.calrevex.model.Feed;
import com.calrevex.model.RecommendInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds one DetailActFeed from an activity-detail XML document. Container
 * elements such as activity, starInfo or movieInfo each get a fresh model object while they are
 * open. Leaf elements only pick a curState code in startElement, and endElement copies the trimmed
 * text of the leaf into whichever object that code names.
 */
public class ActDetialHandler extends CalrevexSAXHandler {
    
    /**
     * Robust hot-patch hook. Each method first asks PatchProxy whether a patch is installed for
     * it; if one is, the call goes to the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Named curState codes run from 49 to 92 so they never clash with the literal codes 1 to 48
     * used for activity fields. endElement dispatches every code through one switch, so any new
     * code must differ from all of them.
     */
    public static final int TEXT_INFO = 49;
    public static final int ICON_INFO = 50;
    public static final int CAN_CLICK = 51;
    public static final int JOIN_URL = 52;
    public static final int IS_JOIN_FORM = 53;
    public static final int ACTIVITY_DESCRIBE = 54;
    public static final int CANCELABLE = 55;
    public static final int COMMENT_NUM = 56;
    public static final int COLLECTED_TIMES = 57;
    public static final int HEAD_PIC_URL = 58;
    public static final int STAR_TAG = 59;
    public static final int STAR_CHINESE_NAME = 60;
    public static final int STAR_ENGLISH_NAME = 61;
    public static final int ROLE = 62;
    public static final int STAR_ID = 63;
    public static final int ROLE_NAME = 64;
    public static final int M_LOGO = 65;
    public static final int ICON = 66;
    public static final int M_ADD_TIME = 67;
    public static final int MOVIE_NAME = 68;
    public static final int M_TAG = 69;
    public static final int GENERAL_MARK = 70;
    public static final int RELEASE_DATE = 71;
    public static final int EDITION_ICON = 72;
    public static final int ENGLISH_NAME = 73;
    public static final int HIGHLIGHT = 74;
    public static final int MOVIE_ID = 75;
    public static final int R_M_LOGO = 76;
    public static final int R_M_ADD_TIME = 77;
    public static final int R_M_MOVIE_NAME = 78;
    public static final int R_M_GENERAL_MARK = 79;
    public static final int R_M_RELEASE_DATE = 80;
    public static final int R_M_ENGLISH_NAME = 81;
    public static final int R_M_HIGH_LIGHT = 82;
    public static final int R_M_MOVIE_ID = 83;
    public static final int R_C_CINEMA_ID = 84;
    public static final int R_C_LOGO = 85;
    public static final int R_C_ADDRESS = 86;
    public static final int R_C_GENERAL_MARK = 87;
    public static final int R_C_CINEMA_NAME = 88;
    public static final int R_C_ENGLISH_NAME = 89;
    public static final int R_C_CHARACTERISTIC_ICON = 90;
    public static final int IS_WRITE_WALA = 91;
    public static final int IS_PRESELL = 92;
    /**
     * While an element is open, its field holds the object being filled; the matching end tag
     * hands it on and sets the field back to null. The null checks in startElement rely on this to
     * tell which container an ambiguous leaf belongs to.
     */
    private CommendAct mActivity;
    private List<BaseInfo> mBaseInfos;
    private BaseInfo mBaseInfo;
    private RedirectInfo mRedirectInfo;
    private List<StarInfo> mStars;
    private StarInfo mStar;
    private List<MovieInfo> mMovies;
    private MovieInfo mMovie;
    private RelateMovie mRelateMovie;
    private RelateCinema mRelateCinema;
    private DetailActFeed mFeed;

    public ActDetialHandler() {
        // Only the patch hook runs here; without a patch the constructor does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3ea1e974523f50b6c709f682ee6abf7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3ea1e974523f50b6c709f682ee6abf7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Null until startDocument has run. Each parse replaces it, so take the result before starting
     * the next document.
     */
    @Override
    public Feed getFeed() {
        return mFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // A patched startDocument replaces the whole body, including the superclass call and
        // creation of the feed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e5d23a5d33d7516781cae370f837c46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e5d23a5d33d7516781cae370f837c46", new Class[0], Void.TYPE);
        } else {
            super.startDocument();
            // The feed is created only here, so container end tags that arrive before
            // startDocument would fail.
            mFeed = new DetailActFeed();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        // With a patch installed, none of the state changes below happen for this element.
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "54c45ca55caf45c9d1f64348d30c5e98", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "54c45ca55caf45c9d1f64348d30c5e98", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }

        // Called before anything else so the superclass sees every element, including the ones not
        // matched below.
        super.startElement(uri, localName, qName, attributes);
        // Container elements allocate their model object. They do not touch curState.
        if ("activity".equals(localName)) {
            mActivity = new CommendAct();
        } else if ("baseInfos".equals(localName)) {
            mBaseInfos = new ArrayList<>();
        } else if ("baseInfo".equals(localName)) {
            mBaseInfo = new BaseInfo();
        } else if ("redirectInfo".equals(localName)) {
            mRedirectInfo = new RedirectInfo();
        } else if ("stars".equals(localName)) {
            mStars = new ArrayList<>();
        } else if ("starInfo".equals(localName)) {
            mStar = new StarInfo();
        } else if ("movies".equals(localName)) {
            mMovies = new ArrayList<>();
        } else if ("movieInfo".equals(localName)) {
            mMovie = new MovieInfo();
        } else if ("relatedmovie".equals(localName)) {
            mRelateMovie = new RelateMovie();
        } else if ("relatedcinema".equals(localName)) {
            mRelateCinema = new RelateCinema();
        } else if ("needprepay".equals(localName)) {
            // Activity leaves use bare numbers 1 to 48, with no named constants. Each number must
            // match its case in endElement.
            curState = 1;
        } else if ("endtime".equals(localName)) {
            curState = 2;
        } else if ("summary".equals(localName)) {
            curState = 3;
        } else if ("bodyFirstPic".equals(localName)) {
            curState = 4;
        } else if ("memberid".equals(localName)) {
            curState = 5;
        } else if ("headpic".equals(localName)) {
            curState = 7;
        } else if ("duetime".equals(localName)) {
            curState = 9;
        } else if ("replytime".equals(localName)) {
            curState = 10;
        } else if ("fromtime".equals(localName)) {
            curState = 11;
        } else if ("priceinfo".equals(localName)) {
            curState = 12;
        } else if ("title".equals(localName)) {
            curState = 14;
        } else if ("qq".equals(localName)) {
            curState = 16;
        } else if ("starttime".equals(localName)) {
            curState = 18;
        } else if ("nickname".equals(localName)) {
            curState = 19;
        } else if ("activityid".equals(localName)) {
            curState = 20;
        } else if ("replycount".equals(localName)) {
            curState = 21;
        } else if ("content".equals(localName)) {
            curState = 22;
        } else if ("atype".equals(localName)) {
            curState = 23;
        } else if ("startdate".equals(localName)) {
            curState = 24;
        } else if ("clickedtimes".equals(localName)) {
            curState = 25;
        } else if ("membercount".equals(localName)) {
            curState = 27;
        } else if ("enddate".equals(localName)) {
            curState = 28;
        } else if ("contactway".equals(localName)) {
            curState = 29;
        } else if ("ispay".equals(localName)) {
            curState = 30;
        } else if ("isJoin".equals(localName)) {
            curState = 31;
        } else if ("isInterest".equals(localName)) {
            curState = 32;
        } else if ("signtype".equals(localName)) {
            curState = 33;
        } else if ("relatedid".equals(localName)) {
            curState = 34;
        } else if ("category".equals(localName)) {
            curState = 35;
        } else if ("categoryid".equals(localName)) {
            curState = 36;
        } else if ("mobileUrl".equals(localName)) {
            curState = 37;
        } else if ("joinHeadpic".equals(localName)) {
            curState = 38;
        } else if ("hasMpi".equals(localName)) {
            curState = 39;
        } else if ("label".equals(localName)) {
            curState = 40;
        } else if ("recommendInfo".equals(localName)) {
            curState = 47;
        } else if ("isBigPic".equals(localName)) {
            curState = 48;
        } else if ("textInfo".equals(localName)) {
            curState = TEXT_INFO;
        } else if ("iconInfo".equals(localName)) {
            curState = ICON_INFO;
        } else if ("canClick".equals(localName)) {
            curState = CAN_CLICK;
        } else if ("cancelable".equals(localName)) {
            curState = CANCELABLE;
        } else if ("isWriteWala".equals(localName)) {
            curState = IS_WRITE_WALA;
        } else if ("headPicUrl".equals(localName)) {
            curState = HEAD_PIC_URL;
        } else if ("chinesename".equals(localName)) {
            curState = STAR_CHINESE_NAME;
        } else if ("engname".equals(localName)) {
            curState = STAR_ENGLISH_NAME;
        } else if ("role".equals(localName)) {
            curState = ROLE;
        } else if ("starid".equals(localName)) {
            curState = STAR_ID;
        } else if ("roleName".equals(localName)) {
            curState = ROLE_NAME;
        } else if ("icon".equals(localName)) {
            curState = ICON;
        } else if ("editionIcon".equals(localName)) {
            curState = EDITION_ICON;
        } else if ("presell".equals(localName)) {
            // Outside an open movieInfo, no state is chosen for presell, so its text is not
            // stored.
            if (mMovie != null) {
                curState = IS_PRESELL;
            }
        } else if ("cinemaname".equals(localName)) {
            curState = R_C_CINEMA_NAME;
        } else if ("cinemaid".equals(localName)) {
            curState = R_C_CINEMA_ID;
        } else if ("characteristicIcon".equals(localName)) {
            curState = R_C_CHARACTERISTIC_ICON;
        } else if ("joinUrl".equals(localName)) {
            // joinUrl and isJointForm go to the activity when one is open and to redirectInfo
            // otherwise. If neither is open, no state is set.
            if (mActivity != null) {
                curState = 42;
            } else if (mRedirectInfo != null) {
                curState = JOIN_URL;
            }
        } else if ("isJointForm".equals(localName)) {
            if (mActivity != null) {
                curState = 41;
            } else if (mRedirectInfo != null) {
                curState = IS_JOIN_FORM;
            }
        } else if ("activityDescribe".equals(localName)) {
            if (mRedirectInfo != null) {
                curState = ACTIVITY_DESCRIBE;
            }
        } else if ("commentnum".equals(localName)) {
            // The open activity takes priority over the open star. The same first-open-wins order
            // decides every ambiguous name below, so reordering these checks changes where values
            // land.
            if (mActivity != null) {
                curState = 46;
            } else if (mStar != null) {
                curState = COMMENT_NUM;
            }
        } else if ("collectedtimes".equals(localName)) {
            if (mActivity != null) {
                curState = 45;
            } else if (mStar != null) {
                curState = COLLECTED_TIMES;
            }
        } else if ("tag".equals(localName)) {
            // Checked in the order activity, star, movie. A tag inside a movieInfo still goes to
            // the activity if an activity element is open around it.
            if (mActivity != null) {
                curState = 6;
            } else if (mStar != null) {
                curState = STAR_TAG;
            } else if (mMovie != null) {
                curState = M_TAG;
            }
        } else if ("logo".equals(localName)) {
            // Order is activity, movie, related movie, related cinema. Only the first non-null
            // container gets the logo.
            if (mActivity != null) {
                curState = 17;
            } else if (mMovie != null) {
                curState = M_LOGO;
            } else if (mRelateMovie != null) {
                curState = R_M_LOGO;
            } else if (mRelateCinema != null) {
                curState = R_C_LOGO;
            }
        } else if ("addtime".equals(localName)) {
            if (mActivity != null) {
                curState = 8;
            } else if (mMovie != null) {
                curState = M_ADD_TIME;
            } else if (mRelateMovie != null) {
                curState = R_M_ADD_TIME;
            }
        } else if ("generalmark".equals(localName)) {
            if (mMovie != null) {
                curState = GENERAL_MARK;
            } else if (mRelateMovie != null) {
                curState = R_M_GENERAL_MARK;
            } else if (mRelateCinema != null) {
                curState = R_C_GENERAL_MARK;
            }
        } else if ("moviename".equals(localName)) {
            if (mMovie != null) {
                curState = MOVIE_NAME;
            } else if (mRelateMovie != null) {
                curState = R_M_MOVIE_NAME;
            }
        } else if ("releasedate".equals(localName)) {
            if (mMovie != null) {
                curState = RELEASE_DATE;
            } else if (mRelateMovie != null) {
                curState = R_M_RELEASE_DATE;
            }
        } else if ("movieid".equals(localName)) {
            if (mMovie != null) {
                curState = MOVIE_ID;
            } else if (mRelateMovie != null) {
                curState = R_M_MOVIE_ID;
            }
        } else if ("englishname".equals(localName)) {
            if (mMovie != null) {
                curState = ENGLISH_NAME;
            } else if (mRelateMovie != null) {
                curState = R_M_ENGLISH_NAME;
            } else if (mRelateCinema != null) {
                curState = R_C_ENGLISH_NAME;
            }
        } else if ("highlight".equals(localName)) {
            if (mMovie != null) {
                curState = HIGHLIGHT;
            } else if (mRelateMovie != null) {
                curState = R_M_HIGH_LIGHT;
            }
        } else if ("address".equals(localName)) {
            if (mActivity != null) {
                curState = 26;
            } else if (mRelateCinema != null) {
                curState = R_C_ADDRESS;
            }
        }
    }

    /**
     * Container end tags publish their object; any other end tag stores text according to
     * curState. curState is then cleared in every case.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // With a patch installed, curState is not cleared here either.
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "50b3d2bb5ef71d05d0e0c70c7ddf2e0c", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "50b3d2bb5ef71d05d0e0c70c7ddf2e0c", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }

        super.endElement(uri, localName, qName);
        // Assigning to mFeed and then nulling the field is what makes the ambiguous-name checks in
        // startElement stop matching this container.
        if ("activity".equals(localName)) {
            mFeed.mActivity = mActivity;
            mActivity = null;
        } else if ("baseInfos".equals(localName)) {
            mFeed.mBaseInfos = mBaseInfos;
            mBaseInfos = null;
        } else if ("baseInfo".equals(localName)) {
            // Needs an enclosing baseInfos, because mBaseInfos is null outside one. The same holds
            // for starInfo in stars and movieInfo in movies.
            mBaseInfos.add(mBaseInfo);
            mBaseInfo = null;
        } else if ("redirectInfo".equals(localName)) {
            mFeed.mRedirectInfo = mRedirectInfo;
            mRedirectInfo = null;
        } else if ("stars".equals(localName)) {
            mFeed.mStars = mStars;
            mStars = null;
        } else if ("starInfo".equals(localName)) {
            mStars.add(mStar);
            mStar = null;
        } else if ("movies".equals(localName)) {
            mFeed.mMovies = mMovies;
            mMovies = null;
        } else if ("movieInfo".equals(localName)) {
            mMovies.add(mMovie);
            mMovie = null;
        } else if ("relatedmovie".equals(localName)) {
            mFeed.mRelateMovie = mRelateMovie;
            mRelateMovie = null;
        } else if ("relatedcinema".equals(localName)) {
            mFeed.mRelateCinema = mRelateCinema;
            mRelateCinema = null;
        } else {
            // Any other end tag counts as a leaf. curState 0 or an unknown code hits the default
            // branch and stores nothing.
            switch (curState) {
                case 1:
                    mActivity.needprepay = sb.toString().trim();
                    break;
                case 24:
                    mActivity.startdate = sb.toString().trim();
                    break;
                case 25:
                    mActivity.clickedtimes = sb.toString().trim();
                    break;
                case 14:
                    mActivity.title = sb.toString().trim();
                    break;
                case 26:
                    mActivity.address = sb.toString().trim();
                    break;
                case 3:
                    mActivity.summary = sb.toString().trim();
                    break;
                case 23:
                    mActivity.atype = sb.toString().trim();
                    break;
                case 34:
                    mActivity.relatedid = sb.toString().trim();
                    break;
                case 20:
                    mActivity.activityid = sb.toString().trim();
                    break;
                case 36:
                    mActivity.categoryid = sb.toString().trim();
                    break;
                case 21:
                    mActivity.replycount = sb.toString().trim();
                    break;
                case 35:
                    mActivity.category = sb.toString().trim();
                    break;
                case 16:
                    mActivity.qq = sb.toString().trim();
                    break;
                case 29:
                    mActivity.contactway = sb.toString().trim();
                    break;
                case 39:
                    mActivity.hasMpi = sb.toString().trim();
                    break;
                case 27:
                    mActivity.membercount = sb.toString().trim();
                    break;
                case 12:
                    mActivity.priceinfo = sb.toString().trim();
                    break;
                case 5:
                    mActivity.memberid = sb.toString().trim();
                    break;
                case 19:
                    mActivity.nickname = sb.toString().trim();
                    break;
                case 18:
                    mActivity.starttime = sb.toString().trim();
                    break;
                case 28:
                    mActivity.enddate = sb.toString().trim();
                    break;
                case 9:
                    mActivity.duetime = sb.toString().trim();
                    break;
                case 7:
                    mActivity.headpic = sb.toString().trim();
                    break;
                case 4:
                    mActivity.bodyFirstPic = sb.toString().trim();
                    break;
                case 11:
                    mActivity.fromtime = sb.toString().trim();
                    break;
                case 10:
                    mActivity.replytime = sb.toString().trim();
                    break;
                case 30:
                    mActivity.ispay = sb.toString().trim();
                    break;
                case 2:
                    mActivity.endtime = sb.toString().trim();
                    break;
                case 17:
                    mActivity.logo = sb.toString().trim();
                    break;
                case 6:
                    mActivity.tag = sb.toString().trim();
                    break;
                case 8:
                    mActivity.addtime = sb.toString().trim();
                    break;
                case 22:
                    mActivity.content = sb.toString().trim();
                    break;
                case 31:
                    mActivity.isJoin = sb.toString().trim();
                    break;
                case 41:
                    mActivity.isJointForm = sb.toString().trim();
                    break;
                case IS_JOIN_FORM:
                    // A flag is true only when the trimmed text is exactly "1": " 1 " gives true,
                    // while "true", "0" or an empty element give false.
                    mRedirectInfo.mIsJointForm = "1".equals(sb.toString().trim());
                    break;
                case 32:
                    mActivity.isInterest = sb.toString().trim();
                    break;
                case 33:
                    mActivity.signtype = sb.toString().trim();
                    break;
                case 37:
                    mActivity.mobileUrl = sb.toString().trim();
                    break;
                case ACTIVITY_DESCRIBE:
                    mRedirectInfo.mActivityDescribe = sb.toString().trim();
                    break;
                case CANCELABLE:
                    mRedirectInfo.mCancelable = "1".equals(sb.toString().trim());
                    break;
                case 38:
                    mActivity.joinHeadpic = sb.toString().trim();
                    break;
                case 40:
                    mActivity.label = sb.toString().trim();
                    break;
                case 47:
                    // The element text is itself JSON and is handed to RecommendInfo.fromJson
                    // after trimming.
                    mActivity.recommendInfo = RecommendInfo.fromJson(sb.toString().trim());
                    break;
                case 48:
                    // Stored as a boolean, unlike the other activity flags such as ispay or
                    // isJoin, which are kept as raw strings.
                    mActivity.isBigPic = "1".equals(sb.toString().trim());
                    break;
                case TEXT_INFO:
                    mBaseInfo.mTextInfo = sb.toString().trim();
                    break;
                case ICON_INFO:
                    mBaseInfo.mIconInfo = sb.toString().trim();
                    break;
                case CAN_CLICK:
                    mRedirectInfo.mCanClick = "1".equals(sb.toString().trim());
                    break;
                case JOIN_URL:
                    mRedirectInfo.mJoinUrl = sb.toString().trim();
                    break;
                case 42:
                    mActivity.joinUrl = sb.toString().trim();
                    break;
                case COLLECTED_TIMES:
                    mStar.mCollectedTimes = sb.toString().trim();
                    break;
                case 45:
                    mActivity.collectedtimes = sb.toString().trim();
                    break;
                case COMMENT_NUM:
                    mStar.mCommentNum = sb.toString().trim();
                    break;
                case 46:
                    mActivity.commentNum = sb.toString().trim();
                    break;
                case HEAD_PIC_URL:
                    mStar.mHeadPicUrl = sb.toString().trim();
                    break;
                case STAR_TAG:
                    mStar.mTag = sb.toString().trim();
                    break;
                case STAR_CHINESE_NAME:
                    mStar.mChineseName = sb.toString().trim();
                    break;
                case STAR_ENGLISH_NAME:
                    mStar.mEnglishName = sb.toString().trim();
                    break;
                case ROLE:
                    mStar.mRole = sb.toString().trim();
                    break;
                case STAR_ID:
                    mStar.mStartId = sb.toString().trim();
                    break;
                case ROLE_NAME:
                    mStar.mRoleName = sb.toString().trim();
                    break;
                case M_LOGO:
                    mMovie.mLogo = sb.toString().trim();
                    break;
                case ICON:
                    mMovie.mIcon = sb.toString().trim();
                    break;
                case M_ADD_TIME:
                    mMovie.mAddTime = sb.toString().trim();
                    break;
                case MOVIE_NAME:
                    mMovie.mMovieName = sb.toString().trim();
                    break;
                case M_TAG:
                    mMovie.mTag = sb.toString().trim();
                    break;
                case GENERAL_MARK:
                    mMovie.mGeneralmark = sb.toString().trim();
                    break;
                case RELEASE_DATE:
                    mMovie.mReleasedate = sb.toString().trim();
                    break;
                case EDITION_ICON:
                    mMovie.mEditionIcon = sb.toString().trim();
                    break;
                case ENGLISH_NAME:
                    mMovie.mEnglishName = sb.toString().trim();
                    break;
                case HIGHLIGHT:
                    mMovie.mHighlight = sb.toString().trim();
                    break;
                case MOVIE_ID:
                    mMovie.mMovieId = sb.toString().trim();
                    break;
                case R_M_LOGO:
                    mRelateMovie.mLogo = sb.toString().trim();
                    break;
                case R_M_ADD_TIME:
                    mRelateMovie.mAddTime = sb.toString().trim();
                    break;
                case R_M_MOVIE_NAME:
                    mRelateMovie.mMovieName = sb.toString().trim();
                    break;
                case R_M_GENERAL_MARK:
                    mRelateMovie.mGeneralMark = sb.toString().trim();
                    break;
                case R_M_RELEASE_DATE:
                    mRelateMovie.mReleaseDate = sb.toString().trim();
                    break;
                case R_M_ENGLISH_NAME:
                    mRelateMovie.mEnglishName = sb.toString().trim();
                    break;
                case R_M_HIGH_LIGHT:
                    mRelateMovie.mHighLight = sb.toString().trim();
                    break;
                case R_M_MOVIE_ID:
                    mRelateMovie.mMovieId = sb.toString().trim();
                    break;
                case R_C_CINEMA_ID:
                    mRelateCinema.mCinemaId = sb.toString().trim();
                    break;
                case R_C_LOGO:
                    mRelateCinema.mLogo = sb.toString().trim();
                    break;
                case R_C_ADDRESS:
                    mRelateCinema.mAddress = sb.toString().trim();
                    break;
                case R_C_GENERAL_MARK:
                    mRelateCinema.mGeneralMark = sb.toString().trim();
                    break;
                case R_C_CINEMA_NAME:
                    mRelateCinema.mCinemaName = sb.toString().trim();
                    break;
                case R_C_ENGLISH_NAME:
                    mRelateCinema.mEnglishName = sb.toString().trim();
                    break;
                case R_C_CHARACTERISTIC_ICON:
                    mRelateCinema.mCharacteristicIcon = sb.toString().trim();
                    break;
                case IS_WRITE_WALA:
                    mRedirectInfo.mIsWriteWala = "1".equals(sb.toString().trim());
                    break;
                case IS_PRESELL:
                    mMovie.mPreSell = "1".equals(sb.toString().trim());
                    break;
                default:
                    break;
            }
        }
        // Cleared after every end tag. Text read after a leaf closes, such as the whitespace
        // before the next sibling, therefore is never written into the last field.
        curState = 0;
    }

}
