package com.calrevex.model.parser;

import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.RecommendInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CommendActFeed of CommendAct entries. curState is cleared after every end tag, so only
 * the text of a mapped element is stored.
 */
public class CommentActHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommendActFeed feed;
    private CommendAct act;
    /**
     * State code per activity field. endElement switches on the same numbers written as literals,
     * so a change here must be made there too. The gaps 13, 15, 43 and 44 have no element.
     */
    public static final int NEEDPREPAY = 1;
    public static final int ENDTIME = 2;
    public static final int SUMMARY = 3;
    public static final int BODYFIRSTPIC = 4;
    public static final int MEMBERID = 5;
    public static final int TAG = 6;
    public static final int HEADPIC = 7;
    public static final int ADDTIME = 8;
    public static final int DUETIME = 9;
    public static final int REPLYTIME = 10;
    public static final int FROMTIME = 11;
    public static final int PRICEINFO = 12;
    public static final int TITLE = 14;
    public static final int QQ = 16;
    public static final int LOGO = 17;
    public static final int STARTTIME = 18;
    public static final int NICKNAME = 19;
    public static final int ACTIVITYID = 20;
    public static final int REPLYCOUNT = 21;
    public static final int CONTENT = 22;
    public static final int ATYPE = 23;
    public static final int STARTDATE = 24;
    public static final int CLICKEDTIMES = 25;
    public static final int ADDRESS = 26;
    public static final int MEMBERCOUNT = 27;
    public static final int ENDDATE = 28;
    public static final int CONTACTWAY = 29;
    public static final int ISPAY = 30;
    public static final int ISJOIN = 31;
    public static final int ISINTEREST = 32;
    public static final int SIGNTYPE = 33;
    public static final int RELATEDID = 34;
    public static final int CATEGORY = 35;
    public static final int CATEGORYID = 36;
    public static final int MOBILEURL = 37;
    public static final int JOINHEADPIC = 38;
    public static final int HASMPI = 39;
    public static final int LABEL = 40;
    public static final int ISJOINTFORM = 41;
    public static final int JOINURL = 42;
    public static final int COLLECTIONTIMES = 45;
    public static final int COMMENTNUM = 46;
    public static final int RECOMMENDINFO = 47;
    public static final int BIGPIC = 48;

    /**
     * Only the patch check; nothing else to set, since the state codes are constants.
     */
    public CommentActHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04e3adbd63d672c49e996229c135a302",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "04e3adbd63d672c49e996229c135a302", new Class[0], Void.TYPE);
        }

    }

    /**
     * Null until startDocument has run.
     */
    public Feed getFeed() {
        return this.feed;
    }

    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f948e8e7b8655f6e128365e0cdcde922",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f948e8e7b8655f6e128365e0cdcde922", new Class[0], Void.TYPE);
        } else {
            // The base start-of-document step runs before the feed is created.
            super.startDocument();
            this.feed = new CommendActFeed();
        }
    }

    public void startElement(String s, String s1, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, s1, s2, attributes}, this, changeQuickRedirect, false,
                "3587ffa8fa54be6ee322e280eb82955b", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, s1, s2, attributes}, this, changeQuickRedirect, false,
                    "3587ffa8fa54be6ee322e280eb82955b",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
        } else {
            super.startElement(s, s1, s2, attributes);
            // "activity" is matched ignoring case here and in endElement. Field names are
            // case-sensitive and mixed, e.g. "isJoin" but "ispay".
            if ("activity".equalsIgnoreCase(s1)) {
                // Field elements must sit inside an activity; before the first one act is null. A
                // new activity replaces act, and the previous one is in the feed only if its end
                // tag was seen.
                this.act = new CommendAct();
            } else if ("needprepay".equals(s1)) {
                this.curState = NEEDPREPAY;
            } else if ("endtime".equals(s1)) {
                this.curState = ENDTIME;
            } else if ("summary".equals(s1)) {
                this.curState = SUMMARY;
            } else if ("bodyFirstPic".equals(s1)) {
                this.curState = BODYFIRSTPIC;
            } else if ("memberid".equals(s1)) {
                this.curState = MEMBERID;
            } else if ("tag".equals(s1)) {
                this.curState = TAG;
            } else if ("headpic".equals(s1)) {
                this.curState = HEADPIC;
            } else if ("addtime".equals(s1)) {
                this.curState = ADDTIME;
            } else if ("duetime".equals(s1)) {
                this.curState = DUETIME;
            } else if ("replytime".equals(s1)) {
                this.curState = REPLYTIME;
            } else if ("fromtime".equals(s1)) {
                this.curState = FROMTIME;
            } else if ("priceinfo".equals(s1)) {
                this.curState = PRICEINFO;
            } else if ("title".equals(s1)) {
                this.curState = TITLE;
            } else if ("qq".equals(s1)) {
                this.curState = QQ;
            } else if ("logo".equals(s1)) {
                this.curState = LOGO;
            } else if ("starttime".equals(s1)) {
                this.curState = STARTTIME;
            } else if ("nickname".equals(s1)) {
                this.curState = NICKNAME;
            } else if ("activityid".equals(s1)) {
                this.curState = ACTIVITYID;
            } else if ("replycount".equals(s1)) {
                this.curState = REPLYCOUNT;
            } else if ("content".equals(s1)) {
                this.curState = CONTENT;
            } else if ("atype".equals(s1)) {
                this.curState = ATYPE;
            } else if ("startdate".equals(s1)) {
                this.curState = STARTDATE;
            } else if ("clickedtimes".equals(s1)) {
                this.curState = CLICKEDTIMES;
            } else if ("collectedtimes".equals(s1)) {
                this.curState = COLLECTIONTIMES;
            } else if ("address".equals(s1)) {
                this.curState = ADDRESS;
            } else if ("membercount".equals(s1)) {
                this.curState = MEMBERCOUNT;
            } else if ("enddate".equals(s1)) {
                this.curState = ENDDATE;
            } else if ("contactway".equals(s1)) {
                this.curState = CONTACTWAY;
            } else if ("ispay".equals(s1)) {
                this.curState = ISPAY;
            } else if ("isJoin".equals(s1)) {
                this.curState = ISJOIN;
            } else if ("isInterest".equals(s1)) {
                this.curState = ISINTEREST;
            } else if ("signtype".equals(s1)) {
                this.curState = SIGNTYPE;
            } else if ("relatedid".equals(s1)) {
                this.curState = RELATEDID;
            } else if ("category".equals(s1)) {
                this.curState = CATEGORY;
            } else if ("categoryid".equals(s1)) {
                this.curState = CATEGORYID;
            } else if ("mobileUrl".equals(s1)) {
                this.curState = MOBILEURL;
            } else if ("joinHeadpic".equals(s1)) {
                this.curState = JOINHEADPIC;
            } else if ("hasMpi".equals(s1)) {
                this.curState = HASMPI;
            } else if ("label".equals(s1)) {
                this.curState = LABEL;
            } else if ("isJointForm".equals(s1)) {
                this.curState = ISJOINTFORM;
            } else if ("joinUrl".equals(s1)) {
                this.curState = JOINURL;
            } else if ("commentnum".equals(s1)) {
                this.curState = COMMENTNUM;
            } else if ("recommendInfo".equals(s1)) {
                // The text of recommendInfo is parsed as JSON in endElement rather than stored as
                // a string.
                this.curState = RECOMMENDINFO;
            } else if ("isBigPic".equals(s1)) {
                this.curState = BIGPIC;
            }
        }
    }

    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false,
                "08a8c8d89fc8b46b0676374795d52044", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false,
                    "08a8c8d89fc8b46b0676374795d52044", new Class[]{String.class, String.class, String.class},
                    Void.TYPE);
        } else {
            super.endElement(uri, localName, name);
            // The activity end is checked first so the switch does not run for it; curState is
            // still reset below.
            if ("activity".equalsIgnoreCase(localName)) {
                this.feed.addCommendAct(this.act);
            } else {
                switch (this.curState) {
                    case NEEDPREPAY:
                        this.act.needprepay = this.sb.toString().trim();
                        break;
                    case ENDTIME:
                        this.act.endtime = this.sb.toString().trim();
                        break;
                    case SUMMARY:
                        this.act.summary = this.sb.toString().trim();
                        break;
                    case BODYFIRSTPIC:
                        this.act.bodyFirstPic = this.sb.toString().trim();
                        break;
                    case MEMBERID:
                        this.act.memberid = this.sb.toString().trim();
                        break;
                    case TAG:
                        this.act.tag = this.sb.toString().trim();
                        break;
                    case HEADPIC:
                        this.act.headpic = this.sb.toString().trim();
                        break;
                    case ADDTIME:
                        this.act.addtime = this.sb.toString().trim();
                        break;
                    case DUETIME:
                        this.act.duetime = this.sb.toString().trim();
                        break;
                    case REPLYTIME:
                        this.act.replytime = this.sb.toString().trim();
                        break;
                    case FROMTIME:
                        this.act.fromtime = this.sb.toString().trim();
                        break;
                    case PRICEINFO:
                        this.act.priceinfo = this.sb.toString().trim();
                        break;
                    case TITLE:
                        this.act.title = this.sb.toString().trim();
                        break;
                    case QQ:
                        this.act.qq = this.sb.toString().trim();
                        break;
                    case LOGO:
                        this.act.logo = this.sb.toString().trim();
                        break;
                    case STARTTIME:
                        this.act.starttime = this.sb.toString().trim();
                        break;
                    case NICKNAME:
                        this.act.nickname = this.sb.toString().trim();
                        break;
                    case ACTIVITYID:
                        this.act.activityid = this.sb.toString().trim();
                        break;
                    case REPLYCOUNT:
                        this.act.replycount = this.sb.toString().trim();
                        break;
                    case CONTENT:
                        this.act.content = this.sb.toString().trim();
                        break;
                    case ATYPE:
                        this.act.atype = this.sb.toString().trim();
                        break;
                    case STARTDATE:
                        this.act.startdate = this.sb.toString().trim();
                        break;
                    case CLICKEDTIMES:
                        this.act.clickedtimes = this.sb.toString().trim();
                        break;
                    case ADDRESS:
                        this.act.address = this.sb.toString().trim();
                        break;
                    case MEMBERCOUNT:
                        this.act.membercount = this.sb.toString().trim();
                        break;
                    case ENDDATE:
                        this.act.enddate = this.sb.toString().trim();
                        break;
                    case CONTACTWAY:
                        this.act.contactway = this.sb.toString().trim();
                        break;
                    case ISPAY:
                        this.act.ispay = this.sb.toString().trim();
                        break;
                    case ISJOIN:
                        this.act.isJoin = this.sb.toString().trim();
                        break;
                    case ISINTEREST:
                        this.act.isInterest = this.sb.toString().trim();
                        break;
                    case SIGNTYPE:
                        this.act.signtype = this.sb.toString().trim();
                        break;
                    case RELATEDID:
                        this.act.relatedid = this.sb.toString().trim();
                        break;
                    case CATEGORY:
                        this.act.category = this.sb.toString().trim();
                        break;
                    case CATEGORYID:
                        this.act.categoryid = this.sb.toString().trim();
                        break;
                    case MOBILEURL:
                        this.act.mobileUrl = this.sb.toString().trim();
                        break;
                    case JOINHEADPIC:
                        this.act.joinHeadpic = this.sb.toString().trim();
                        break;
                    case HASMPI:
                        this.act.hasMpi = this.sb.toString().trim();
                        break;
                    case LABEL:
                        this.act.label = this.sb.toString().trim();
                        break;
                    case ISJOINTFORM:
                        this.act.isJointForm = this.sb.toString().trim();
                        break;
                    case JOINURL:
                        this.act.joinUrl = this.sb.toString().trim();
                        break;
                    case COLLECTIONTIMES:
                        this.act.collectedtimes = this.sb.toString().trim();
                        break;
                    case COMMENTNUM:
                        this.act.commentNum = this.sb.toString().trim();
                        break;
                    case RECOMMENDINFO:
                        // The whole trimmed text goes to RecommendInfo.fromJson; its result for
                        // empty or malformed JSON is whatever that method returns.
                        this.act.recommendInfo = RecommendInfo.fromJson(this.sb.toString().trim());
                        break;
                    case BIGPIC:
                        // Only an exact "1" after trimming gives true. " 1 " gives true; "01",
                        // "true" or empty text give false.
                        this.act.isBigPic = "1".equals(this.sb.toString().trim());
                        break;
                    // An unmapped state, or 0, stores nothing.
                    default:
                        break;
                }
            }

            // Reset after every end tag, the activity end included. Without it, closing an
            // unmapped element after a field would store that element's text into the field again.
            // Example: after </title>, a following </extra> would overwrite title.
            this.curState = 0;
        }
    }
}
