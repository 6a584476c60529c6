package com.calrevex.model.parser;

import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one CinemaDetail from the cinema detail XML and exposes it through the CinemaDetailFeed
 * that getFeed returns.
 */
public class CinemaDetailHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private int CINEMA_ID;
	private int CINEMA_NAME;
	private int CINEMA_SCORE;
	private int CINEMA_ADDRESS;
	private int CINEMA_POINTX;
	private int CINEMA_POINTY;
	private int CINEMA_BOOKING;
	private int CINEMA_TRANSPORT;
	private int CINEMA_FEATURE;
	private int CINEMA_LOGO;
	private int CINEMA_CONTACTPHONE;
	private int CINEMA_ISCOLLECT;
	private int CINEMA_OTHERINFO;
	private int CINEMA_IMG;
	private int DIARYID;
	private int LINENAME;
	private int STATIONNAME;
	private int EXITNUMBER;
	private int CINEMA_ISREFUND;
	private int CHARACTERISTIC;
	private int POPCORN;
	private int CINEMA_BAIDU_POINTX;
	private int CINEMA_BAIDU_POINTY;
	private int MIN_PRICE;
	private int MAX_PRICE;
	private int COUNTDES;
	private int PLAY_ITEM_COUNT;
	private int COLLECTEDTIMES;
	private int ICON;
	private int CINEMA_CONTENT;
	private int CHARACTERISTICICON;
	private int PICCOUNT;
	
	private CinemaDetail mCinemaDetail;

	private CinemaDetailFeed mCinemaDetailFeed;
	
	public CinemaDetailHandler() {
		// When PatchProxy reports a redirect for this call, the call is dispatched there and the
		// rest of the constructor does not run, so every state code below stays 0.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c419a3d0762cbed1a43045de3759b2d", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c419a3d0762cbed1a43045de3759b2d", new Class[0], Void.TYPE);
			return;
		}
		// endElement matches these values with literal case labels, so a value changed here must
		// be changed there too. Codes 28 to 31 are unused.
		CINEMA_ID = 1;
		CINEMA_NAME = 2;
		CINEMA_SCORE = 3;
		CINEMA_ADDRESS = 4;
		CINEMA_POINTX = 5;
		CINEMA_POINTY = 6;
		CINEMA_BOOKING = 7;
		CINEMA_TRANSPORT = 8;
		CINEMA_FEATURE = 9;
		CINEMA_LOGO = 10;
		CINEMA_CONTACTPHONE = 11;
		CINEMA_ISCOLLECT = 12;
		CINEMA_OTHERINFO = 13;
		CINEMA_IMG = 14;
		DIARYID = 15;
		LINENAME = 16;
		STATIONNAME = 17;
		EXITNUMBER = 18;
		CINEMA_ISREFUND = 19;
		CHARACTERISTIC = 20;
		POPCORN = 21;
		CINEMA_BAIDU_POINTX = 22;
		CINEMA_BAIDU_POINTY = 23;
		MIN_PRICE = 24;
		MAX_PRICE = 25;
		COUNTDES = 26;
		PLAY_ITEM_COUNT = 27;
		COLLECTEDTIMES = 32;
		ICON = 33;
		CINEMA_CONTENT = 34;
		CHARACTERISTICICON = 35;
		PICCOUNT = 36;
	}
	
	@Override
	public Feed getFeed() {

		// Null until startDocument has run.
		return mCinemaDetailFeed;
	}
	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e92bdad6432fef79505d38534c4a93d", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e92bdad6432fef79505d38534c4a93d", new Class[0], Void.TYPE);
			return;
		}
		// Both objects are created here so that field elements arriving outside a cinema element
		// still have an object to fill.
		mCinemaDetailFeed = new CinemaDetailFeed();
		mCinemaDetail = new CinemaDetail();
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { namespaceURI, localName, qName, atts }, this, changeQuickRedirect, false, "15faa7f1fd76f7db6c68ddac0458d005", 4611686018427387904L, new Class[] { String.class, String.class, String.class, Attributes.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { namespaceURI, localName, qName, atts }, this, changeQuickRedirect, false, "15faa7f1fd76f7db6c68ddac0458d005", new Class[] { String.class, String.class, String.class, Attributes.class }, Void.TYPE);
			return;
		}
		// Tags not listed below leave curState unchanged. endElement resets it to 0 after each
		// closing tag other than cinema, so their text is normally dropped.
		super.startElement(namespaceURI, localName, qName, atts);
		// A cinema element starts a fresh object, which drops any values read before it.
		if ("cinema".equals(localName)) {
			mCinemaDetail = new CinemaDetail();
		} else if ("cinemaid".equals(localName)) {
			curState = CINEMA_ID;
		} else if ("cinemaname".equals(localName)) {
			curState = CINEMA_NAME;
		} else if ("generalmark".equals(localName)) {
			curState = CINEMA_SCORE;
		} else if ("address".equals(localName)) {
			curState = CINEMA_ADDRESS;
		} else if ("pointx".equals(localName)) {
			curState = CINEMA_POINTX;
		} else if ("pointy".equals(localName)) {
			curState = CINEMA_POINTY;
		} else if ("booking".equals(localName)) {
			curState = CINEMA_BOOKING;
		} else if ("transport".equals(localName)) {
			curState = CINEMA_TRANSPORT;
		} else if ("logo".equals(localName)) {
			curState = CINEMA_LOGO;
		} else if ("feature".equals(localName)) {
			curState = CINEMA_FEATURE;
		} else if ("contactphone".equals(localName)) {
			curState = CINEMA_CONTACTPHONE;
		} else if ("iscollect".equals(localName)) {
			curState = CINEMA_ISCOLLECT;
		} else if ("otherinfo".equals(localName)) {
			curState = CINEMA_OTHERINFO;
		} else if ("cinemapicture".equals(localName)){
			curState = CINEMA_IMG;
		} else if ("diaryid".equalsIgnoreCase(localName)){
			curState = DIARYID;
		} else if ("isrefund".equalsIgnoreCase(localName)){
			curState = CINEMA_ISREFUND;
		} else if ("characteristic".equalsIgnoreCase(localName)){
			curState = CHARACTERISTIC;
		} else if ("linename".equalsIgnoreCase(localName)) {
			curState = LINENAME;
		} else if ("stationname".equalsIgnoreCase(localName)) {
			curState = STATIONNAME;
		} else if ("exitnumber".equalsIgnoreCase(localName)) {
			curState = EXITNUMBER;
		} else if ("popcorn".equalsIgnoreCase(localName)) {
			curState = POPCORN;
		} else if ("bpointx".equalsIgnoreCase(localName)) {
			curState = CINEMA_BAIDU_POINTX;
		} else if ("bpointy".equalsIgnoreCase(localName)) {
			curState = CINEMA_BAIDU_POINTY;
		} else if ("minprice".equals(localName)) {
			curState = MIN_PRICE;
		} else if ("maxprice".equals(localName)) {
			curState = MAX_PRICE;
		} else if ("countdes".equals(localName)){
			curState = COUNTDES;
		} else if ("playitemcount".equals(localName)){
			curState = PLAY_ITEM_COUNT;
		} else if ("collectedtimes".equals(localName)){
			curState = COLLECTEDTIMES;
		} else if ("icon".equals(localName)) {
			curState = ICON;
		} else if ("content".equals(localName)) {
			curState = CINEMA_CONTENT;
		} else if ("characteristicIcon".equals(localName)) {
			curState = CHARACTERISTICICON;
		} else if ("piccount".equals(localName)) {
			curState = PICCOUNT;
		}
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { namespaceURI, localName, qName }, this, changeQuickRedirect, false, "036f428705a105ed4ebf24e36ca5d519", 4611686018427387904L, new Class[] { String.class, String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { namespaceURI, localName, qName }, this, changeQuickRedirect, false, "036f428705a105ed4ebf24e36ca5d519", new Class[] { String.class, String.class, String.class }, Void.TYPE);
			return;
		}
		super.endElement(namespaceURI, localName, qName);
		if("cinema".equals(localName)) {
			// The finished object is handed to the feed each time a cinema element closes, and
			// curState is left as it is.
			mCinemaDetailFeed.setCinemaDetail(mCinemaDetail);
		}else {
			switch(curState) {
			case 1:
				mCinemaDetail.cinemaId = StringUtils2.cleanValue(sb.toString());
				break;
			case 2:
				mCinemaDetail.cinemaName = StringUtils2.cleanValue(sb.toString());
				break;
			case 3:
				mCinemaDetail.score = StringUtils2.cleanValue(sb.toString());
				break;
			case 4:
				mCinemaDetail.address = sb.toString().trim();
				break;
			case 5:
				// If the text given to Double.parseDouble is not a number, NumberFormatException
				// leaves endElement and ends the parse. The same holds for the Baidu coordinates.
				mCinemaDetail.pointX = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim())) ;
				break;
			case 6:
				mCinemaDetail.pointY = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 7:
				mCinemaDetail.booking = StringUtils2.cleanValue(sb.toString());
				break;
			case 8:
				mCinemaDetail.transport = sb.toString().trim();
				break;
			case 9:
				mCinemaDetail.feature = sb.toString();
				break;
			case 10:
				// Only the detail logo gets UrlUtils.getImageSuffix() appended. The list handler
				// stores its logo without it.
				mCinemaDetail.logo =  StringUtils2.trimValue(sb.toString())+UrlUtils.getImageSuffix();
				break;
			case 11:
				mCinemaDetail.contactphone = StringUtils2.cleanValue(sb.toString());
				break;
			case 12:
				mCinemaDetail.iscollect = StringUtils2.cleanValue(sb.toString());
				break;
			case 13:
				mCinemaDetail.otherinfo = StringUtils2.cleanValue(sb.toString());
				break;
			case 14:
				mCinemaDetail.cinema_img = StringUtils2.cleanValue(sb.toString());
				break;
			case 15:
				mCinemaDetail.diaryid = sb.toString().trim();
				break;
			case 16:
				mCinemaDetail.linename = sb.toString().trim();
				break;
			case 17:
				mCinemaDetail.stationname = sb.toString().trim();
				break;
			case 18:
				mCinemaDetail.exitnumber = sb.toString().trim();
				break;
			case 19:
				mCinemaDetail.isrefund = sb.toString().trim();
				break;
			case 20:
				mCinemaDetail.characteristic = sb.toString().trim();
				break;
			case 21:
				mCinemaDetail.popcorn = sb.toString().trim();
				break;
			case 22:
				mCinemaDetail.bpointX = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 23:
				mCinemaDetail.bpointY = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 24:
				mCinemaDetail.minprice = sb.toString().trim();
				break;
			case 25:
				mCinemaDetail.maxprice = sb.toString().trim();
				break;
			case 26:
				mCinemaDetail.countdes = sb.toString().trim();
				break;
			case 27:
				mCinemaDetail.playitemcount = sb.toString().trim();
				break;
			case 32:
				mCinemaDetail.collectedtimes = sb.toString().trim();
				break;
			case 33:
				mCinemaDetail.icon = sb.toString().trim();
				// The raw JSON text is kept in icon and parsed with the list handler's rule, so
				// detail and list entries yield the same items.
				mCinemaDetail.itemList = CinemaListHandler.parseCinema(mCinemaDetail.icon);
				break;
			case 34:
				mCinemaDetail.content = sb.toString().trim();
				break;
			case 35:
				mCinemaDetail.characteristicIcon=sb.toString().trim();
				break;
			case 36:
				// This value goes to Integer.parseInt without toNumberText, so an empty or
				// non-integer piccount throws NumberFormatException.
				mCinemaDetail.piccount=Integer.parseInt(sb.toString().trim());
				break;
			default:
				;
			}
			// Resetting after every field keeps the text of a later unlisted element out of the
			// last field set.
			curState = 0;
		}
	}
}
