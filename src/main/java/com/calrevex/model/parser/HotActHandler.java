package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.HotAct;
import com.calrevex.model.HotActFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * 热门活动 活动列表 数据解析
 */
public class HotActHandler extends CalrevexSAXHandler {

	/**
	 * Codes only need to be distinct and nonzero; 0 means the element maps to no field.
	 */
	private final int HOTACTID = 3;
	private final int HOTACTTITLE = 4;
	private final int HOTACTCONTENT = 5;
	private final int HOTACTADDRESS = 6;
	private final int HOTACTLOGO = 7;
	private final int HOTACTCLICKEDTIMES = 8;
	private final int HOTACTCOLLECTEDTIMES = 9;
	private final int HOTACTMEMBERCOUNT = 10;
	private final int HOTACTSTARTDATE = 11;
	private final int HOTACTSTARTTIME = 12;
	private final int HOTACTENDDATE = 13;
	private final int HOTACTENDTIME = 14;
	private final int HOTACTFROMTIME = 15;
	private final int HOTACTDUETIME = 16;
	private final int HOTACTSIGHTYPE = 17;
	private final int HOTACTISPAY = 18;
	private final int HOTACTISJOIN = 19;
	
	private HotActFeed hotActFeed;
	private HotAct hact;

	private StringBuffer sb;
	private int state = 0;

	public HotActHandler() {
		super();
	}

	@Override
	public Feed getFeed() {
		return hotActFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		hotActFeed = new HotActFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Restarted at each start tag, so a field gets only its own text.
		sb = new StringBuffer();
		// The activity tag creates a new HotAct but leaves state as it was; only unknown tags
		// clear it.
		if ("activity".equalsIgnoreCase(localName)) {
			hact = new HotAct();
		} else if ("activityid".equalsIgnoreCase(localName)) {
			state = HOTACTID;
		} else if ("title".equalsIgnoreCase(localName)) {
			state = HOTACTTITLE;
		} else if ("content".equalsIgnoreCase(localName)) {
			state = HOTACTCONTENT;
		} else if ("startdate".equalsIgnoreCase(localName)) {
			state = HOTACTSTARTDATE;
		} else if ("starttime".equalsIgnoreCase(localName)) {
			state = HOTACTSTARTTIME;
		} else if ("enddate".equalsIgnoreCase(localName)) {
			state = HOTACTENDDATE;
		} else if ("endtime".equalsIgnoreCase(localName)) {
			state = HOTACTENDTIME;
		} else if ("address".equalsIgnoreCase(localName)) {
			state = HOTACTADDRESS;
		} else if ("clickedtimes".equalsIgnoreCase(localName)) {
			state = HOTACTCLICKEDTIMES;
		} else if ("logo".equalsIgnoreCase(localName)) {
			state = HOTACTLOGO;
		} else if ("fromtime".equalsIgnoreCase(localName)) {
			state = HOTACTFROMTIME;
		} else if ("duetime".equalsIgnoreCase(localName)) {
			state = HOTACTDUETIME;
		} else if ("collectedtimes".equalsIgnoreCase(localName)) {
			state = HOTACTCOLLECTEDTIMES;
		} else if ("membercount".equalsIgnoreCase(localName)) {
			state = HOTACTMEMBERCOUNT;
		} else if ("signtype".equalsIgnoreCase(localName)) {
			state = HOTACTSIGHTYPE;
		} else if ("ispay".equalsIgnoreCase(localName)) {
			state = HOTACTISPAY;
		} else if ("isJoin".equalsIgnoreCase(localName)) {
			state = HOTACTISJOIN;
		} else {
			state = 0;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String tempString = new String(ch, start, length);
		sb.append(tempString);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// The activity is handed to the feed when it closes. Its last field's end tag has already
		// cleared state, so the switch below stores nothing for it.
		if ("activity".equalsIgnoreCase(localName)) {
			hotActFeed.setHotAct(hact);
		}
		// State is cleared after the switch, so an end tag stores only the field just read.
		switch (state) {
		case HOTACTID:
			hact.hotActId = StringUtils.clean(sb.toString());
			break;
		case HOTACTTITLE:
			hact.hotActTitle = StringUtils.clean(sb.toString());
			break;
		case HOTACTCONTENT:
			// content and the date, time, sign and flag fields keep raw text, whitespace included;
			// the rest go through StringUtils.clean.
			hact.hotActContent = sb.toString();
			break;
		case HOTACTADDRESS:
			hact.hotActAddress = StringUtils.clean(sb.toString());
			break;
		case HOTACTLOGO:
			hact.hotActLogo = StringUtils.clean(sb.toString());
			break;
		case HOTACTCLICKEDTIMES:
			hact.hotActClickedTimes = StringUtils.clean(sb.toString());
			break;
		case HOTACTCOLLECTEDTIMES:
			hact.hotActCollectedTimes = StringUtils.clean(sb.toString());
			break;
		case HOTACTMEMBERCOUNT:
			hact.hotActMemberCount = StringUtils.clean(sb.toString());
			break;
		case HOTACTSTARTDATE:
			hact.hotActStartDate = sb.toString();
			state = 0;
			break;
		case HOTACTSTARTTIME:
			hact.hotActStartTime = sb.toString();
			break;
		case HOTACTENDDATE:
			hact.hotActEndDate = sb.toString();
			break;
		case HOTACTENDTIME:
			hact.hotActEndTime = sb.toString();
			break;
		case HOTACTFROMTIME:
			hact.hotActFromTime = sb.toString();
			break;
		case HOTACTDUETIME:
			hact.hotActDueTime = sb.toString();
			break;
		case HOTACTSIGHTYPE:
			hact.hotActSignType = sb.toString();
			break;
		case HOTACTISPAY:
			hact.isPay = sb.toString();
			break;
		case HOTACTISJOIN:
			hact.isJoin = sb.toString();
			break;
		}
		state = 0;
	}
}
