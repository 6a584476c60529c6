package com.calrevex.model.parser;

import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * Parses activities into a CommendActFeed; each activity element starts a new CommendAct, and
 * child element names are matched ignoring case.
 */
public class ComactHandler extends CalrevexSAXHandler {

	private int currState = 0;

	private CommendAct commendAct;
	private CommendActFeed commendActFeed;
	/**
	 * Created here too, so text arriving before the first start tag has a buffer to go to.
	 */
	private StringBuffer sb = new StringBuffer();
	
    /**
     * State codes only need to be distinct and nonzero; 0 means no field is waiting for its end
     * tag.
     */
    private final int NEEDPREPAY = 1;
    private final int ENDTIME = 2;
    private final int SUMMARY = 3;
    private final int BODYFIRSTPIC = 4;
    private final int MEMBERID = 5;
	private final int HEADPIC = 6;
    private final int TITLE = 7;
    private final int ADDTIME = 8;
    private final int DUETIME = 9;
    private final int FROMTIME = 10;
    private final int REPLYTIME = 11;
    private final int PRICEINFO = 12;
    private final int QQ = 13;
    private final int LOGO = 14;
    private final int STARTTIME = 15;
    private final int NICKNAME = 16;
    private final int ACTIVITYID = 17;
    private final int REPLYCOUNT = 18;
    private final int CONTENT = 19;
    private final int ATYPE = 20;
    private final int STARTDATE = 21;
    private final int CLICKEDTIMES = 22;
    private final int ADDRESS = 23;
    private final int MEMBERCOUNT = 24;
    private final int ENDDATE = 25;
    private final int CONTACTWAY = 26;
    private final int SIGNTYPE = 27;
    private final int ISPAY = 28;
    private final int ISJOIN = 29;
    private final int ISINTEREST = 30;
    private final int ISJOINTFROM = 31;
    private final int JOINURL = 32;
    private final int TAG = 33;
    private final int RELATEDID = 34;
    private final int CATEGORY = 35;
    private final int CATEGORYID = 36;
    private final int MOBILEURL = 37;
    private final int JOINHEADPIC = 38;
    private final int HASMPI = 39;
    private final int LABEL = 40;
    private final int TYPE = 41;
    private final int COLLECTIONTIMES = 42;
	
	@Override
	public void startDocument() throws SAXException {
		// A fresh feed per parse. CommendAct objects come only from activity start tags, so field
		// tags before the first activity have no object to fill.
		commendActFeed = new CommendActFeed();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String tempString = new String(ch, start, length);
		sb.append(tempString);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		super.startElement(uri, localName, qName, atts);
		// Restarted at each start tag, so a field gets only its own text, not its siblings'.
		sb = new StringBuffer();
		// Tags not listed here leave currState unchanged; it returns to 0 only after a field is
		// stored.
		if("activity".equalsIgnoreCase(localName)) {
			commendAct = new CommendAct();
		}else if("summary".equalsIgnoreCase(localName)) {
			currState = SUMMARY;
		} else if ("endtime".equalsIgnoreCase(localName)) {
			currState = ENDTIME;
		} else if ("needprepay".equalsIgnoreCase(localName)) {
			currState = NEEDPREPAY;
		} else if ("bodyFirstPic".equalsIgnoreCase(localName)) {
			currState = BODYFIRSTPIC;
		} else if ("hasMpi".equalsIgnoreCase(localName)) {
			currState = HASMPI;
		} else if ("memberid".equalsIgnoreCase(localName)) {
			currState = MEMBERID;
		} else if ("tag".equalsIgnoreCase(localName)) {
			currState = TAG;
		} else if ("relatedid".equalsIgnoreCase(localName)) {
			currState = RELATEDID;
		} else if ("headpic".equalsIgnoreCase(localName)) {
			currState = HEADPIC;
		} else if ("addtime".equalsIgnoreCase(localName)) {
			currState = ADDTIME;
		} else if ("title".equalsIgnoreCase(localName)) {
			currState = TITLE;
		} else if ("duetime".equalsIgnoreCase(localName)) {
			currState = DUETIME;
		} else if ("replytime".equalsIgnoreCase(localName)) {
			currState = REPLYTIME;
		} else if ("fromtime".equalsIgnoreCase(localName)) {
			currState = FROMTIME;
		} else if ("priceinfo".equalsIgnoreCase(localName)) {
			currState = PRICEINFO;
		} else if ("qq".equalsIgnoreCase(localName)) {
			currState = QQ;
		} else if ("logo".equalsIgnoreCase(localName)) {
			currState = LOGO;
		} else if ("starttime".equalsIgnoreCase(localName)) {
			currState = STARTTIME;
		} else if ("nickname".equalsIgnoreCase(localName)) {
			currState = NICKNAME;
		} else if ("activityid".equalsIgnoreCase(localName)) {
			currState = ACTIVITYID;
		} else if ("replycount".equalsIgnoreCase(localName)) {
			currState = REPLYCOUNT;
		} else if ("content".equalsIgnoreCase(localName)) {
			currState = CONTENT;
		} else if ("categoryid".equalsIgnoreCase(localName)) {
			currState = CATEGORYID;
		} else if ("category".equalsIgnoreCase(localName)) {
			currState = CATEGORY;
		} else if ("atype".equalsIgnoreCase(localName)) {
			currState = ATYPE;
		} else if ("startdate".equalsIgnoreCase(localName)) {
			currState = STARTDATE;
		} else if ("clickedtimes".equalsIgnoreCase(localName)) {
			currState = CLICKEDTIMES;
		} else if ("collectedtimes".equalsIgnoreCase(localName)) {
			currState = COLLECTIONTIMES;
		} else if ("address".equalsIgnoreCase(localName)) {
			currState = ADDRESS;
		} else if ("membercount".equalsIgnoreCase(localName)) {
			currState = MEMBERCOUNT;
		} else if ("enddate".equalsIgnoreCase(localName)) {
			currState = ENDDATE;
		} else if ("contactway".equalsIgnoreCase(localName)) {
			currState = CONTACTWAY;
		} else if ("mobileUrl".equalsIgnoreCase(localName)) {
			currState = MOBILEURL;
		} else if ("signtype".equalsIgnoreCase(localName)) {
			currState = SIGNTYPE;
		} else if ("ispay".equalsIgnoreCase(localName)) {
			currState = ISPAY;
		} else if ("isJoin".equalsIgnoreCase(localName)) {
			currState = ISJOIN;
		} else if ("isInterest".equalsIgnoreCase(localName)) {
			currState = ISINTEREST;
		} else if ("label".equalsIgnoreCase(localName)) {
			currState = LABEL;
		} else if ("type".equalsIgnoreCase(localName)) {
			currState = TYPE;
		} else if ("joinUrl".equalsIgnoreCase(localName)) {
			currState = JOINURL;
		} else if ("joinHeadpic".equalsIgnoreCase(localName)) {
			currState = JOINHEADPIC;
		} else if ("isJointForm".equalsIgnoreCase(localName)) {
			currState = ISJOINTFROM;
		}
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The activity joins the feed on its closing tag; by then each child has closed and been
		// stored.
		if("activity".equalsIgnoreCase(localName)) {
			// commendAct is not cleared afterwards, so the object stays referenced until the next
			// activity start tag replaces it.
			commendActFeed.addMyRCommendAct(commendAct);
		}
		// Each case stores the text and resets currState to 0, so a following end tag of an
		// enclosing element, such as activity, stores nothing again.
		switch(this.currState){
		case NEEDPREPAY:
			// Only text since the most recent start tag is stored; a nested child tag restarts the
			// buffer before the field's end tag.
			commendAct.needprepay = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ENDTIME:
			commendAct.endtime = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case SUMMARY:
			commendAct.summary = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case BODYFIRSTPIC:
			commendAct.bodyFirstPic = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case MEMBERID:
			commendAct.memberid = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case HEADPIC:
			commendAct.headpic = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case TITLE:
			commendAct.title = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ADDTIME:
			commendAct.addtime = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case DUETIME:
			commendAct.duetime = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case FROMTIME:
			commendAct.fromtime = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case REPLYTIME:
			commendAct.replytime = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case PRICEINFO:
			commendAct.priceinfo = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case QQ:
			commendAct.qq = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case LOGO:
			commendAct.logo = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case STARTTIME:
			commendAct.starttime = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case NICKNAME:
			commendAct.nickname = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ACTIVITYID:
			commendAct.activityid = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case REPLYCOUNT:
			commendAct.replycount = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case CONTENT:
			commendAct.content = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case CATEGORYID:
			commendAct.categoryid = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case CATEGORY:
			commendAct.category = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ATYPE:
			commendAct.atype = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case STARTDATE:
			commendAct.startdate = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case CLICKEDTIMES:
			commendAct.clickedtimes = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case COLLECTIONTIMES:
			commendAct.collectedtimes = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ADDRESS:
			commendAct.address = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case MEMBERCOUNT:
			commendAct.membercount = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ENDDATE:
			commendAct.enddate = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case CONTACTWAY:
			commendAct.contactway = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case HASMPI:
			commendAct.hasMpi = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case TYPE:
			commendAct.type = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case LABEL:
			commendAct.label = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case SIGNTYPE:
			commendAct.signtype = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case MOBILEURL:
			commendAct.mobileUrl = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case TAG:
			commendAct.tag = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case RELATEDID:
			commendAct.relatedid = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ISPAY:
			commendAct.ispay = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ISJOIN:
			commendAct.isJoin = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ISINTEREST:
			commendAct.isInterest = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case ISJOINTFROM:
			commendAct.isJointForm = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		case JOINURL:
			commendAct.joinUrl = StringUtils.clean(sb.toString());
			currState = 0; 
			break;
		case JOINHEADPIC:
			commendAct.joinHeadpic = StringUtils.clean(sb.toString());
			currState = 0;
			break;
		}
	}

	@Override
	public Feed getFeed() {
		return commendActFeed;
	}

}
