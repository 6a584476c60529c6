package com.calrevex.model.parser;

import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActListFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.RecommendInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CommendActListFeed from one XML response. The response has an introduction block, a
 * countInfo block, and activity elements inside activityList or historyList. The start tag of a
 * field element sets curState, and the matching end tag copies the trimmed text into the current
 * object.
 */
public class CommentActListHandler extends CalrevexSAXHandler {

public CommentActListHandler() {
		super();
	}

private CommendActListFeed feed;
	
	private CommendActListFeed.Introduction mIintroduction;
    
	private CommendActListFeed.CountInfo mCountInfo;
	
	private List<CommendAct>mActivityList;
	
	private List<CommendAct>mHistoryList;
	
	private CommendAct act;
    
    @Override
	public Feed getFeed() {
		return feed;
	}

	// 以下是Act的字段
	private final int NEEDPREPAY=1;
	private final int ENDTIME=2;
	private final int SUMMARY=3;
	private final int BODYFIRSTPIC=4;
	private final int MEMBERID=5;
	private final int TAG=6;
	private final int HEADPIC=7;
	private final int ADDTIME=8;
	private final int DUETIME=9;
	private final int REPLYTIME=10;
	private final int FROMTIME=11;
	private final int PRICEINFO=12;
	
	private final int TITLE=14;

	private final int QQ=16;
	private final int LOGO=17;
	private final int STARTTIME=18;
	private final int NICKNAME=19;
	private final int ACTIVITYID=20;
	private final int REPLYCOUNT=21;
	private final int CONTENT=22;
	private final int ATYPE=23;
	private final int STARTDATE=24;
	private final int CLICKEDTIMES=25;
	private final int ADDRESS=26;
	private final int MEMBERCOUNT=27;
	private final int ENDDATE=28;
	private final int CONTACTWAY=29;
	private final int ISPAY=30;
	private final int ISJOIN=31;
	private final int ISINTEREST=32;
	private final int SIGNTYPE=33;
	private final int RELATEDID=34;
	private final int CATEGORY=35;
	private final int CATEGORYID=36;
	private final int MOBILEURL=37;
	private final int JOINHEADPIC=38;
	private final int HASMPI=39;
	private final int LABEL=40;
	private final int ISJOINTFORM = 41;
	private final int JOINURL = 42;
	
	private final int COLLECTIONTIMES = 45;
	private final int COMMENTNUM = 46;
	private final int RECOMMENDINFO = 47;
	//是否使用大图
	private final int BIGPIC=48;
	//档期图高度
	private final int INTRODUCTION_HEIGHT = 49;
	//档期图宽度
	private final int INTRODUCTION_WIDTH = 50;
	
	@Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new feed per document, so reusing the handler does not carry over results from an
        // earlier parse.
        feed = new CommendActListFeed();
    }
    
    @Override
    public void startElement(String nameSpaceURI, String localName,
            String qName, Attributes attributes) throws SAXException {
        super.startElement(nameSpaceURI, localName, qName, attributes);		
        // Container tags (introduction, countInfo, activityList, historyList, activity) are
        // matched ignoring case. Field tags are matched exactly, so a tag like "Title" is skipped.
        if ("introduction".equalsIgnoreCase(localName)) {
        	mIintroduction = new CommendActListFeed.Introduction();
        } else if ("introductionHeight".equals(localName)) {
            curState = INTRODUCTION_HEIGHT;        	
        } else if ("introductionWidth".equals(localName)) {
            curState = INTRODUCTION_WIDTH;
        } else if ("countInfo".equalsIgnoreCase(localName)) {
        	mCountInfo = new CommendActListFeed.CountInfo();
        } else if ("activityList".equalsIgnoreCase(localName)) {
        	mActivityList = new ArrayList<CommendAct>();
        } else if ("historyList".equalsIgnoreCase(localName)) {
        	mHistoryList = new ArrayList<CommendAct>();
        } else if ("activity".equalsIgnoreCase(localName)) {
        	act = new CommendAct();
        }
            else if ("needprepay".equals(localName)) {
            curState = NEEDPREPAY;
        } else if ("endtime".equals(localName)) {
            curState = ENDTIME;
        }else if ("summary".equals(localName)) {
        	curState = SUMMARY;
        }else if ("bodyFirstPic".equals(localName)) {
        	curState = BODYFIRSTPIC;
        }else if ("memberid".equals(localName)) {
        	curState = MEMBERID;
        }else if ("tag".equals(localName)) {
        	curState = TAG;
        }else if ("headpic".equals(localName)) {
        	curState = HEADPIC;
        }else if ("addtime".equals(localName)) {
        	curState = ADDTIME;
        }else if ("duetime".equals(localName)) {
        	curState = DUETIME;
        }else if ("replytime".equals(localName)) {
        	curState = REPLYTIME;
        }else if ("fromtime".equals(localName)) {
        	curState = FROMTIME;
        }else if ("priceinfo".equals(localName)) {
        	curState = PRICEINFO;
        }
        else if ("title".equals(localName)) {
            curState = TITLE;
        }
        else if ("qq".equals(localName)) {
            curState = QQ;
        }
        else if ("logo".equals(localName)) {
            curState = LOGO;
        }
        else if ("starttime".equals(localName)) {
            curState = STARTTIME;
        }else if ("nickname".equals(localName)) {
            curState = NICKNAME;
        }
        else if ("activityid".equals(localName)) {
            curState = ACTIVITYID;
        }
        else if ("replycount".equals(localName)) {
            curState = REPLYCOUNT;
        }
        else if ("content".equals(localName)) {
            curState = CONTENT;
        }
        else if ("atype".equals(localName)) {
            curState = ATYPE;
        }
        else if ("startdate".equals(localName)) {
            curState = STARTDATE;
        }
        else if ("clickedtimes".equals(localName)) {
            curState = CLICKEDTIMES;
        }
        else if ("collectedtimes".equals(localName)) {
            curState = COLLECTIONTIMES;
        }
        else if ("address".equals(localName)) {
            curState = ADDRESS;
        }
        else if ("membercount".equals(localName)) {
            curState = MEMBERCOUNT;
        }
        else if ("enddate".equals(localName)) {
            curState = ENDDATE;
        }
        else if ("contactway".equals(localName)) {
            curState = CONTACTWAY;
        }
        else if ("ispay".equals(localName)) {
            curState = ISPAY;
        }
        else if ("isJoin".equals(localName)) {
            curState = ISJOIN;
        }
        else if ("isInterest".equals(localName)) {
            curState = ISINTEREST;
        }
        else if ("signtype".equals(localName)) {
            curState = SIGNTYPE;
        }
        else if ("relatedid".equals(localName)) {
            curState = RELATEDID;
        }
        else if ("category".equals(localName)) {
            curState = CATEGORY;
        }
        else if ("categoryid".equals(localName)) {
            curState = CATEGORYID;
        }
        else if ("mobileUrl".equals(localName)) {
            curState = MOBILEURL;
        }
        else if ("joinHeadpic".equals(localName)) {
            curState = JOINHEADPIC;
        }
        else if ("hasMpi".equals(localName)) {
            curState = HASMPI;
        }
        else if ("label".equals(localName)) {
            curState = LABEL;
        }
        else if ("isJointForm".equals(localName)) {
        	curState = ISJOINTFORM;
        }
        else if ("joinUrl".equals(localName)) {
        	curState = JOINURL;
        }else if ("commentnum".equals(localName)) {
        	curState = COMMENTNUM;
        }else if ("recommendInfo".equals(localName)) {
        	curState = RECOMMENDINFO;
        }else if ("isBigPic".equals(localName)) {
        	curState= BIGPIC;
        }
    } 

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // These three tags are handled by name, not by state. introductionLogo needs an open
        // introduction, and historyTitle/curTitle need an open countInfo; otherwise the target is
        // null.
        if("introductionLogo".equalsIgnoreCase(localName)){
        	mIintroduction.mIntroductionLogo = sb.toString().trim();
        }else if ("introduction".equalsIgnoreCase(localName)) {
        	feed.mIntroduction = mIintroduction;
        	mIintroduction = null;
        } else if ("historyTitle".equalsIgnoreCase(localName)) {
        	mCountInfo.mHistoryTitle = sb.toString().trim();
        } else if ("curTitle".equalsIgnoreCase(localName)) {
        	mCountInfo.mCurTitle = sb.toString().trim();
        } else if ("countInfo".equalsIgnoreCase(localName)) {
        	feed.mCountInfo = mCountInfo;
        	mCountInfo = null;
        } else if ("activityList".equalsIgnoreCase(localName)) {
        	feed.mActivityList = mActivityList;
        	// Clearing the list here is what lets a later historyList receive activities. While
        	// mActivityList is non-null, every activity goes to it.
        	mActivityList = null;
        } else if ("historyList".equalsIgnoreCase(localName)) {
        	feed.mHistoryActivity = mHistoryList;
        	mHistoryList = null;
        } else 
            if ("activity".equalsIgnoreCase(localName)) {
        	// An activity goes to the open activityList first, then to the open historyList. An
        	// activity outside both lists is dropped.
        	if (mActivityList != null) {
        		mActivityList.add(act);
        	} else if (mHistoryList != null) {
        		mHistoryList.add(act);
        	}
        	// Field tags must appear inside an activity element. After this reset, a field outside
        	// one has no act to write to.
        	act = null;
        } else {
            // Reached for every other end tag. Only the state set by the last start tag decides
            // which field gets the text.
            switch (curState) {
			case NEEDPREPAY:
				act.needprepay = sb.toString().trim();
				break;
			case ENDTIME:
				act.endtime = sb.toString().trim();
				break;
			case SUMMARY:
				act.summary = sb.toString().trim();
				break;
			case BODYFIRSTPIC:
				act.bodyFirstPic = sb.toString().trim();
				break;
			case MEMBERID:
				act.memberid = sb.toString().trim();
				break;
			case TAG:
				act.tag = sb.toString().trim();
				break;
			case HEADPIC:
				act.headpic = sb.toString().trim();
				break;
			case ADDTIME:
				act.addtime = sb.toString().trim();
				break;
			case DUETIME:
				act.duetime = sb.toString().trim();
				break;
			case REPLYTIME:
				act.replytime = sb.toString().trim();
				break;
			case FROMTIME:
				act.fromtime = sb.toString().trim();
				break;
			case PRICEINFO:
				act.priceinfo = sb.toString().trim();
				break;
			case TITLE:
				act.title=sb.toString().trim();
				break;
			case QQ:
				act.qq = sb.toString().trim();
				break;
			case LOGO: 
				act.logo = sb.toString().trim();
				break;
			case STARTTIME: 
				act.starttime = sb.toString().trim();
				break;
			case NICKNAME: 
				act.nickname = sb.toString().trim();
				break;
			case ACTIVITYID: 
				act.activityid = sb.toString().trim();
				break;
			case REPLYCOUNT: 
				act.replycount = sb.toString().trim();
				break;
			case CONTENT: 
				act.content = sb.toString().trim();
				break;
			case ATYPE: 
				act.atype = sb.toString().trim();
				break;
			case STARTDATE: 
				act.startdate = sb.toString().trim();
				break;
			case CLICKEDTIMES: 
				act.clickedtimes = sb.toString().trim();
				break;
			case COLLECTIONTIMES: 
				act.collectedtimes = sb.toString().trim();
				break;
			case ADDRESS: 
				act.address = sb.toString().trim();
				break;
			case MEMBERCOUNT: 
				act.membercount = sb.toString().trim();
				break;
			case ENDDATE: 
				act.enddate = sb.toString().trim();
				break;
			case CONTACTWAY: 
				act.contactway = sb.toString().trim();
				break;
			case ISPAY: 
				act.ispay = sb.toString().trim();
				break;
			case ISJOIN: 
				act.isJoin = sb.toString().trim();
				break;
			case ISINTEREST: 
				act.isInterest = sb.toString().trim();
				break;
			case SIGNTYPE: 
				act.signtype = sb.toString().trim();
				break;
			case RELATEDID: 
				act.relatedid = sb.toString().trim();
				break;
			case CATEGORY: 
				act.category = sb.toString().trim();
				break;
			case CATEGORYID: 
				act.categoryid = sb.toString().trim();
				break;
			case MOBILEURL: 
				act.mobileUrl = sb.toString().trim();
				break;
			case JOINHEADPIC: 
				act.joinHeadpic = sb.toString().trim();
				break;
			case HASMPI: 
				act.hasMpi = sb.toString().trim();
				break;
			case LABEL: 
				act.label = sb.toString().trim();
				break;
			case ISJOINTFORM:
				act.isJointForm = sb.toString().trim();
				break;
			case JOINURL:
				act.joinUrl = sb.toString().trim();
				break;
			case COMMENTNUM:
				act.commentNum = sb.toString().trim();
				break;
			case RECOMMENDINFO:
				// The element text is parsed as JSON into a RecommendInfo.
				act.recommendInfo = RecommendInfo.fromJson(sb.toString().trim());
				break;
			case BIGPIC:
				// Only the exact text "1" gives true. "true", "0" or empty text all give false.
				act.isBigPic = "1".equals(sb.toString().trim());
				break;
			case INTRODUCTION_HEIGHT:
				// A value that is not an integer leaves the current height unchanged, for example
				// "12px" or empty text.
				try {
					mIintroduction.mIntroductionHeight = Integer.valueOf(sb.toString().trim());
				} catch (NumberFormatException ne) {
					// malformed size is ignored
				}
				break;
			case INTRODUCTION_WIDTH:
				try {
					mIintroduction.mIntroductionWidth = Integer.valueOf(sb.toString().trim());
				} catch (NumberFormatException ne) {
					// malformed size is ignored
				}
				break;
            }
        }
        // Resetting after every end tag keeps a closing container tag from writing the same text
        // into a field again.
        curState = 0;
    }

}
