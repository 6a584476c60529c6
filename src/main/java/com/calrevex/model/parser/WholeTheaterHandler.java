package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.WholeTheaterFeed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a three-level tree: baoChangInfor gives a WholeTheaterInfo, interInfor an InterInfo
 * inside it, roomInfor a RoomItem inside that. Each room also holds banner pictures
 * (bannerRoomDesc) and icon pictures (iconRoomDesc).
 */
public class WholeTheaterHandler extends CalrevexSAXHandler {

	private final int TIMEINTERVATYPE = 1;
	private final int TIMEINTERVANAME = 2;
	private final int TIME = 3;
	private final int ROOMNAME = 4;
	private final int ROOMID = 5;
	private final int ROOMPRICE = 6;
	private final int ROOMDES = 7;
	private final int ICON = 8;
	private final int EDITION = 9;
	private final int SEATINFO = 10;
	private final int TOPROOMDESC = 11;
	private final int BIGICONURL = 12;
	private final int ICONURL = 13;
	private final int BIGICONTITLE = 14;
	private final int ICONTITLE = 15;
	private final int ICONTBIGWIDTH = 16;
	private final int INCONBIGHIGHT = 17;

	private WholeTheaterFeed feed;
	/**
	 * Cursors start as detached objects, so a field before its container writes into an object
	 * that is never added instead of throwing.
	 */
	private WholeTheaterFeed.WholeTheaterInfo wholeTheaterInfo = new WholeTheaterFeed.WholeTheaterInfo();
	private WholeTheaterFeed.InterInfo interInfo = new WholeTheaterFeed.InterInfo();
	private WholeTheaterFeed.RoomItem roomItem = new WholeTheaterFeed.RoomItem();
	private Picture roomPic = new Picture();
	private Picture roomIconPic = new Picture();

	@Override
	public Feed getFeed() {
		return feed;
	}

	@Override
	public void startDocument() throws SAXException {
		// Only the feed is renewed per document; each cursor is replaced when its start tag
		// arrives.
		feed = new WholeTheaterFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		super.startElement(uri, localName, name, atts);
		// A container gets a fresh object on its start tag and is appended to its parent cursor on
		// its end tag, so children must close inside their parent.
		if ("baoChangInfor".equalsIgnoreCase(localName)) {
			wholeTheaterInfo = new WholeTheaterFeed.WholeTheaterInfo();
		} else if ("timeIntervaType".equalsIgnoreCase(localName)) {
			curState = TIMEINTERVATYPE;
		} else if ("timeIntervaName".equalsIgnoreCase(localName)) {
			curState = TIMEINTERVANAME;
		} else if ("interInfor".equalsIgnoreCase(localName)) {
			interInfo = new WholeTheaterFeed.InterInfo();
		} else if ("time".equalsIgnoreCase(localName)) {
			curState = TIME;
		} else if ("roomInfor".equalsIgnoreCase(localName)) {
			roomItem = new WholeTheaterFeed.RoomItem();
		} else if ("roomName".equalsIgnoreCase(localName)) {
			curState = ROOMNAME;
		} else if ("roomId".equalsIgnoreCase(localName)) {
			curState = ROOMID;
		} else if ("roomPrice".equalsIgnoreCase(localName)) {
			curState = ROOMPRICE;
		} else if ("roomDes".equalsIgnoreCase(localName)) {
			curState = ROOMDES;
		} else if ("icon".equalsIgnoreCase(localName)) {
			curState = ICON;
		} else if ("edition".equalsIgnoreCase(localName)) {
			curState = EDITION;
		} else if ("seatInfo".equalsIgnoreCase(localName)) {
			curState = SEATINFO;
		} else if ("topRoomDesc".equalsIgnoreCase(localName)) {
			curState = TOPROOMDESC;
		} else if ("bannerRoomDescList".equalsIgnoreCase(localName)) {
			// A repeated list element for the same room replaces the list and drops the pictures
			// gathered so far.
			roomItem.roomPictures = new ArrayList<>();
		} else if ("bannerRoomDesc".equalsIgnoreCase(localName)) {
			roomPic = new Picture();
		} else if ("bigIconUrl".equalsIgnoreCase(localName)) {
			curState = BIGICONURL;
		} else if ("iconRoomDescList".equalsIgnoreCase(localName)) {
			roomItem.roomIcons = new ArrayList<>();
		} else if ("iconRoomDesc".equalsIgnoreCase(localName)) {
			roomIconPic = new Picture();
		} else if ("iconUrl".equalsIgnoreCase(localName)) {
			curState = ICONURL;
		} else if ("bigIconTitle".equalsIgnoreCase(localName)) {
			curState = BIGICONTITLE;
		} else if ("iconTitle".equalsIgnoreCase(localName)) {
			curState = ICONTITLE;
		} else if ("bigIconWidth".equalsIgnoreCase(localName)) {
			curState = ICONTBIGWIDTH;
		} else if ("bigIconHeight".equalsIgnoreCase(localName)) {
			curState = INCONBIGHIGHT;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("baoChangInfor".equalsIgnoreCase(localName)) {
			feed.infos.add(wholeTheaterInfo);
		} else if ("interInfor".equalsIgnoreCase(localName)) {
			wholeTheaterInfo.infos.add(interInfo);
		} else if ("roomInfor".equalsIgnoreCase(localName)) {
			interInfo.items.add(roomItem);
		} else if ("bannerRoomDesc".equalsIgnoreCase(localName)) {
			if (roomPic != null) {
				roomItem.roomPictures.add(roomPic);
			}
		} else if ("iconRoomDesc".equalsIgnoreCase(localName)) {
			if (roomIconPic != null) {
				roomItem.roomIcons.add(roomIconPic);
			}
		} else {
			switch (curState) {
			case TIMEINTERVATYPE:
				wholeTheaterInfo.timeIntervaType = sb.toString().trim();
				break;
			case TIMEINTERVANAME:
				wholeTheaterInfo.timeIntervaName = sb.toString().trim();
				break;
			case TIME:
				interInfo.time = sb.toString().trim();
				break;
			case ROOMNAME:
				roomItem.roomName = sb.toString().trim();
				break;
			case ROOMID:
				roomItem.roomId = sb.toString().trim();
				break;
			case ROOMPRICE:
				roomItem.roomPrice = sb.toString().trim();
				break;
			case ROOMDES:
				roomItem.roomDes = sb.toString().trim();
				break;
			case ICON:
				roomItem.icon = sb.toString().trim();
				break;
			case EDITION:
				roomItem.edition = sb.toString().trim();
				break;
			case SEATINFO:
				roomItem.seatInfo = sb.toString().trim();
				break;
			case TOPROOMDESC:
				roomItem.topRoomDesc = sb.toString().trim();
				break;
			// bigIcon values go to the banner picture, iconUrl and iconTitle to the icon picture.
			case BIGICONURL:
				roomPic.setPictureUrl(sb.toString().trim());
				break;
			case ICONURL:
				roomIconPic.setPictureUrl(sb.toString().trim());
				break;
			case BIGICONTITLE:
				roomPic.setTitle(sb.toString().trim());
				break;
			case ICONTITLE:
				roomIconPic.setTitle(sb.toString().trim());
				break;
			case ICONTBIGWIDTH:
				// This text isn't trimmed, so surrounding whitespace or empty text makes parseInt
				// throw NumberFormatException and end the parse.
				roomPic.setWidth(Integer.parseInt(sb.toString()));
				break;
			case INCONBIGHIGHT:
				roomPic.setHeight(Integer.parseInt(sb.toString()));
				break;
			}
			// Reset after each field only; container end tags skip it since the field inside them
			// has already cleared the state.
			curState = 0;
		}
	}
}
