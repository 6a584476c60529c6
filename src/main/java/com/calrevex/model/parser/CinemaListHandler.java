package com.calrevex.model.parser;

import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects one Cinema per cinema element into mCinemaFeed.
 */
public class CinemaListHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int CINEMA_ID;
	private int CINEMA_NAME;
	private int CINEMA_SCORE;
	private int CINEMA_ADDRESS;
	private int CINEMA_POINTX;
	private int CINEMA_POINTY;
	private int CINEMA_BOOKING;
	private int CINEMA_LOGO;
	private int HASBEENTO;
	private int POPCORN;
	private int COUNTDES;
	private int CINEMA_BAIDU_POINTX;
	private int CINEMA_BAIDU_POINTY;
	private int CINEMA_IS_COLLECT;
	private int CINEMA_COLLECT_TIMES;
	private int CHARACTERISTIC;
	private int PLAY_ITEM_COUNT;
	
	private int ICON;
	private int CHARACTERISTICICON;
	private int DIS_DES; 
	private int CINEMA_FIRSTPIC;
	

	private CinemaFeed mCinemaFeed;
	private Cinema mCinema;
	
	public CinemaListHandler() {
		// When PatchProxy reports a redirect, the call is dispatched there and the state codes
		// below stay 0.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfcce1b3e39337f94fbb965f45fea59c", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfcce1b3e39337f94fbb965f45fea59c", new Class[0], Void.TYPE);
			return;
		}
		// The case labels in endElement repeat these numbers literally. Codes 16 to 18 are unused.
		CINEMA_ID = 1;
		CINEMA_NAME = 2;
		CINEMA_SCORE = 3;
		CINEMA_ADDRESS = 4;
		CINEMA_POINTX = 5;
		CINEMA_POINTY = 6;
		CINEMA_BOOKING = 7;
		CINEMA_LOGO = 8;
		HASBEENTO = 9;
		POPCORN = 10;
		COUNTDES = 11;
		CINEMA_BAIDU_POINTX = 12;
		CINEMA_BAIDU_POINTY = 13;
		CINEMA_IS_COLLECT = 14;
		CINEMA_COLLECT_TIMES = 15;
		CHARACTERISTIC = 19;
		PLAY_ITEM_COUNT = 20;
		ICON = 21;
		CHARACTERISTICICON = 22;
		DIS_DES = 23;
		CINEMA_FIRSTPIC = 24;
	}
	
	@Override
	public Feed getFeed() {
		return null;
	}
	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0775ed4ab2182486e213291ce60fc173", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0775ed4ab2182486e213291ce60fc173", new Class[0], Void.TYPE);
			return;
		}
		mCinemaFeed = new CinemaFeed();
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { namespaceURI, localName, qName, atts }, this, changeQuickRedirect, false, "1ae81bc56038ad84c03d21c269c81442", 4611686018427387904L, new Class[] { String.class, String.class, String.class, Attributes.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { namespaceURI, localName, qName, atts }, this, changeQuickRedirect, false, "1ae81bc56038ad84c03d21c269c81442", new Class[] { String.class, String.class, String.class, Attributes.class }, Void.TYPE);
			return;
		}
		super.startElement(namespaceURI, localName, qName, atts);
		if ("cinemaList".equals(localName)) {
			// A cinemaList element starts a new feed, so any items added before it are dropped.
			mCinemaFeed = new CinemaFeed();
		} else if ("cinema".equals(localName)) {
			// mCinema is null until the first cinema element, so a field element before it makes
			// endElement throw NullPointerException.
			mCinema = new Cinema();
		} else if ("cinemaid".equals(localName)) {
			curState = CINEMA_ID;
		} else if ("cinemaname".equals(localName)) {
			curState = CINEMA_NAME;
		} else if ("logo".equals(localName)) {
			curState = CINEMA_LOGO;
		} else if ("firstpic".equals(localName)) {
			curState = CINEMA_FIRSTPIC;
		} else if ("generalmark".equals(localName)) {
			curState = CINEMA_SCORE;
		}  else if ("address".equals(localName)) {
			curState = CINEMA_ADDRESS;
		} else if ("pointx".equals(localName)) {
			curState = CINEMA_POINTX;
		} else if ("pointy".equals(localName)) {
			curState = CINEMA_POINTY;
		} else if ("booking".equals(localName)) {
			curState = CINEMA_BOOKING;
		} else if ("myCinema".equalsIgnoreCase(localName)){
			curState = HASBEENTO;
		} else if ("popcorn".equalsIgnoreCase(localName)){
			curState = POPCORN;
		} else if ("countdes".equalsIgnoreCase(localName)){
			curState = COUNTDES;
		} else if ("bpointx".equalsIgnoreCase(localName)){
			curState = CINEMA_BAIDU_POINTX;
		} else if ("bpointy".equalsIgnoreCase(localName)){
			curState = CINEMA_BAIDU_POINTY;
		}else if ("iscollect".equalsIgnoreCase(localName)){
			curState = CINEMA_IS_COLLECT;
		}else if ("collectedtimes".equalsIgnoreCase(localName)){
			curState = CINEMA_COLLECT_TIMES;
		}else if ("characteristic".equals(localName)){
			curState = CHARACTERISTIC;
		}else if ("playitemcount".equals(localName)){
			curState = PLAY_ITEM_COUNT;
		} else if ("icon".equals(localName)) {
			curState = ICON;
		} else if ("characteristicIcon".equals(localName)) {
			curState = CHARACTERISTICICON;
		} else if ("disDes".equals(localName)) {
			curState = DIS_DES;
		} else {
			// Unlike the detail handler, any other element clears curState, so text of unlisted
			// elements never lands in a field.
			curState = 0;
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { namespaceURI, localName, qName }, this, changeQuickRedirect, false, "920066063ed6512df88cd4c7d46cea57", 4611686018427387904L, new Class[] { String.class, String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { namespaceURI, localName, qName }, this, changeQuickRedirect, false, "920066063ed6512df88cd4c7d46cea57", new Class[] { String.class, String.class, String.class }, Void.TYPE);
			return;
		}
		super.endElement(namespaceURI, localName, qName);
		if("cinema".equals(localName)) {
			// A new Cinema is created at each cinema start, so added items never share one object.
			mCinemaFeed.addItem(mCinema);
		}else {
			switch(curState) {
			case 1:
				mCinema.cinemaId = StringUtils2.trimValue(sb.toString());
				break;
			case 2:{
				mCinema.cinemaName = StringUtils2.trimValue(sb.toString());
				// number of ASCII characters in the name
				int count=0;
				// For the name "CGV影城" the count is 3. A name that fails isNotEmpty gives 0.
				if (StringUtils2.isNotEmpty(mCinema.cinemaName)) {
					for (int i = 0; i < mCinema.cinemaName.length(); i++) {
						char c = mCinema.cinemaName.charAt(i);
						if (c >= 0 && c < 128) {
							count++;
						}
					}
				}
				mCinema.numSize=count;
			}
				break;
			case 3:
				mCinema.score = StringUtils2.trimValue(sb.toString());
				break;
			case 4:
				mCinema.address = sb.toString().trim();
				break;
			case 5:
				mCinema.pointX = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 6:
				mCinema.pointY = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 7:
				mCinema.booking = StringUtils2.trimValue(sb.toString());
				break;
			case 8:
				mCinema.logo = StringUtils2.trimValue(sb.toString());
				break;
			case 9:
				mCinema.hasBeenTo = sb.toString().trim();
				break;
			case 10:
				mCinema.popcorn = sb.toString().trim();
				break;
			case 11:
				mCinema.countdes = sb.toString().trim();
				break;
			case 12:
				mCinema.bpointX = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 13:
				mCinema.bpointY = Double.parseDouble(StringUtils2.toNumberText(sb.toString().trim()));
				break;
			case 14:
				mCinema.iscollect = sb.toString().trim();
				break;
			case 15:
				mCinema.collectedtimes = sb.toString().trim();
				break;
			case 19:
				mCinema.characteristic = sb.toString().trim();
				break;
			case 20:
				mCinema.playitemcount = sb.toString().trim();
				break;
			case 21:
				mCinema.icon = sb.toString().trim();
				// parseCinema never throws. Malformed icon text gives an empty or partial list.
				mCinema.itemList = parseCinema(mCinema.icon);
				break;
			case 22:
				mCinema.characteristicIcon=sb.toString().trim();
				break;
			case 23:
				mCinema.disDes=sb.toString().trim();
				break;
			case 24:
				mCinema.firstpic = StringUtils2.trimValue(sb.toString());
				break;
			default:
				;
			}
			curState = 0;
		}
	}

	/**
	 * Turns a JSON array of icon objects into IconItems. Any exception stops the loop and returns
	 * the items built so far, so the result is never null.
	 */
	public static List<Cinema.IconItem> parseCinema(String jsons) {
		if (PatchProxy.isSupport(new Object[]{jsons}, null, changeQuickRedirect, true, "09cf2a4fa5b9a3dddbfd31aeae4ade5d", 4611686018427387904L, new Class[]{String.class}, List.class)) {
			return (List) PatchProxy.accessDispatch(new Object[]{jsons}, null, changeQuickRedirect, true, "09cf2a4fa5b9a3dddbfd31aeae4ade5d", new Class[]{String.class}, List.class);
		}
		ArrayList<Cinema.IconItem> iconItems = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(jsons);
			for (int i = 0; i < jsonArray.length(); i++) {
				Cinema.IconItem iconItem = new Cinema.IconItem();
				iconItem.imgIcon = jsonArray.getJSONObject(i).optString("imgIcon");
				iconItem.url = jsonArray.getJSONObject(i).optString("url");
				iconItem.icon = jsonArray.getJSONObject(i).optString("icon");
				iconItem.description = jsonArray.getJSONObject(i).optString("description");

				String showInPlayList = jsonArray.getJSONObject(i).optString("showInPlayList");
				// Only the exact string "1" sets true. A missing key gives an empty string and
				// therefore false.
				if ("1".equals(showInPlayList)) {
					iconItem.showInPlayList = true;
				} else {
					iconItem.showInPlayList = false;
				}
				// The width is read from the key "imgWight". An empty or non-integer value in
				// either size key makes Integer.valueOf throw, and the catch then drops this item
				// and every later one.
				iconItem.imgWidth = Integer.valueOf(jsonArray.getJSONObject(i).optString("imgWight"));
				iconItem.imgHeight = Integer.valueOf(jsonArray.getJSONObject(i).optString("imgHeight"));
				iconItems.add(iconItem);
			}
		} catch (Exception e) {
		}
		return iconItems;
	}
}
