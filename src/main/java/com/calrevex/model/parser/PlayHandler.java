package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.GoodsFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;
import com.calrevex.model.PromotionFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.pay.model.goods.Goods;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a PlayFeed with one Play per playItem element and a feed-level promotion
 * taken from the promotion element. Children of goods are written to mGoods. State 0 means no
 * field is open, so none of the field states may be 0, and they must stay distinct because
 * endElement switches on them.
 */
public class PlayHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;

	// 场次子节点字段枚举
	private final int PLAY_ID = 1;

	private final int PLAY_PLAYTIME = 2;

	private final int PLAY_LANGUAGE = 3;

	private final int PLAY_PLAYROOM = 4;

	private final int PLAY_PRICE = 5;

	private final int PLAY_GEWAPRICE = 6;

	private final int PLAY_REMARK = 7;

	private final int PLAY_SEATSTATUS = 8;
	
	private final int PLAY_EDITTION = 9;
	
	private final int PLAY_CINEMANAME = 10;
	
	private final int PLAY_MOVIENAME = 11;
	
	private final int PLAY_WEEK = 12;
	
	private final int PLAY_DATE = 13;
	
	private final int PLAY_TICKETSTATUS = 14;
	
	private final int PLAY_LENGTH = 15;
	
	private final int PLAY_GUEST = 16;
	
	private final int PLAY_ROOMTYPE = 17;
	
	private final int PLAY_OPENTYPE = 18;
	
	private final int PLAY_SIGNTYPE = 19;

	private final int PLAY_SEATAMOUNT = 20;
	
	private final int GOODS_START = 21;

	private final int GOODS_ID = 22;

	private final int GOODS_NAME = 23;

	private final int GOODS_SHORTNAME = 24;

	private final int GOODS_LOGO = 25;

	private final int GOODS_DESCRIPE = 26;

	private final int GOODS_ORIPRICE = 27;

	private final int GOODS_UNITPRICE = 28;

	private final int GOODS_MAXBUY = 29;
	
	private final int CHARACTERISTIC = 30;
	
	private final int UNBOOK_REASON = 31;
	
	private final int DISDES = 32;
	
	private final int GOODS_SUMMARY = 33;
	
	private final int SELECT_SEAT_URL = 34;
	
	private final int DISCOUNTID = 35;
	
	private final int CHARACTERISTICICON = 36;
	
	private final int DISCONTENT = 37;
	   
	private final int DISTITLE = 38;
	
	private final int PLAYLENGTH=39;
	
	private final int DISTIPS=40;

	private Play mPlay;

	private PlayFeed mPlayFeed;

	private PromotionFeed mPromotionFeed;

	private Goods mGoods;

	private GoodsFeed mGoodsFeed;

	public PlayHandler() {
		// When a patch is installed for this method, PatchProxy runs it instead and the body below
		// is skipped.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e765da0ea78d143fa470fa407406b20", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e765da0ea78d143fa470fa407406b20", new Class[0], Void.TYPE);
			return;
		}

	}

	@Override
	public Feed getFeed() {
		return mPlayFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ac5ef18aa9d6b09d7e601a146fee1e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ac5ef18aa9d6b09d7e601a146fee1e4", new Class[0], Void.TYPE);
			return;
		}
		// These are created here so getFeed is non-null after startDocument, and so Play fields
		// seen before any playItem still have a target. That Play reaches the feed only if a
		// playItem closes.
		mPlay = new Play();
		mPlayFeed = new PlayFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "a4ed14a5fb98e8ed2223dbcc53d7a6af", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "a4ed14a5fb98e8ed2223dbcc53d7a6af", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}
		super.startElement(uri, localName, qName, attributes);

		// Tags are matched on localName, which SAX fills in only when namespace processing is on.
		if ("playItemList".equals(localName)) {
			// A new list element replaces the feed, dropping any plays and promotion already
			// collected.
			mPlayFeed = new PlayFeed();
		} else if ("playItem".equals(localName)) {
			// A fresh Play per item, so each addItem files a distinct object.
			mPlay = new Play();
		} else if ("mpid".equals(localName)) {
			curState = PLAY_ID;
		} else if ("playtime".equals(localName)) {
			curState = PLAY_PLAYTIME;
		} else if ("language".equals(localName)) {
			curState = PLAY_LANGUAGE;
		} else if ("roomname".equals(localName)) {
			curState = PLAY_PLAYROOM;
		} else if ("price".equals(localName)) {
			curState = PLAY_PRICE;
		} else if ("gewaprice".equals(localName)) {
			curState = PLAY_GEWAPRICE;
		} else if ("ramark".equals(localName)) {
			curState = PLAY_REMARK;
		} else if ("seatStatus".equals(localName)) {
			curState = PLAY_SEATSTATUS;
		} else if ("edittion".equals(localName)) {
			curState = PLAY_EDITTION;
		} else if ("length".equals(localName)) {
			curState = PLAY_LENGTH;
		}  else if("roomtype".equals(localName)){
			curState = PLAY_ROOMTYPE;
		} else if("opentype".equals(localName)){
			curState = PLAY_OPENTYPE;
		} else if("signtype".equals(localName)){
			curState = PLAY_SIGNTYPE;
		} else if ("goods".equals(localName)) {
			// A goods start replaces both mGoodsFeed and mGoods. The goods child fields write into
			// this Goods, and mGoods is null before the first goods start.
			curState = GOODS_START;
			mGoodsFeed = new GoodsFeed();
			mGoods = new Goods();
		} else if ("goodsid".equals(localName)) {
			curState = GOODS_ID;
		} else if ("goodsname".equals(localName)) {
			curState = GOODS_NAME;
		} else if ("shortname".equals(localName)) {
			curState = GOODS_SHORTNAME;
		}else if ("summary".equals(localName)) {
			curState = GOODS_SUMMARY;		
		} else if ("logo".equals(localName)) {
			curState = GOODS_LOGO;
		} else if ("description".equals(localName)) {
			curState = GOODS_DESCRIPE;
		} else if ("oriprice".equals(localName)) {
			curState = GOODS_ORIPRICE;
		} else if ("unitprice".equals(localName)) {
			curState = GOODS_UNITPRICE;
		} else if ("maxbuy".equals(localName)) {
			curState = GOODS_MAXBUY;
		} else if ("cinemaname".equals(localName)) {
			curState = PLAY_CINEMANAME;
		} else if ("moviename".equals(localName)) {
			curState = PLAY_MOVIENAME;
		} else if ("playweek".equals(localName)) {
			curState = PLAY_WEEK;
		} else if ("playdate".equals(localName)) {
			curState = PLAY_DATE;
		} else if ("ticketstatus".equals(localName)) {
			curState = PLAY_TICKETSTATUS;
		} else if ("guest".equals(localName)) {
			curState = PLAY_GUEST;
		} else if ("seatAmountStatus".equals(localName)) {
			curState = PLAY_SEATAMOUNT;
		}else if ("characteristic".equals(localName)) {
			curState = CHARACTERISTIC;
		}else if ("unbookingReason".equals(localName)) {
			curState = UNBOOK_REASON;
		}else if ("disDes".equalsIgnoreCase(localName)) {
			curState = DISDES;
		}else if ("selectSeatURL".equalsIgnoreCase(localName)) {
			curState = SELECT_SEAT_URL;
		}else if("discountid".equalsIgnoreCase(localName)){
			curState = DISCOUNTID;
		}else if("characteristicIcon".equals(localName)){
			curState = CHARACTERISTICICON;
		}else if("promotion".equalsIgnoreCase(localName)){
			// mPromotionFeed is null until a promotion start, so discontent, distitle and distips
			// are expected only inside a promotion.
			mPromotionFeed = new PromotionFeed();
		}else if("discontent".equalsIgnoreCase(localName)){
			curState = DISCONTENT;
		}else if("distitle".equalsIgnoreCase(localName)){
			curState = DISTITLE;
		}else if("playlength".equals(localName)){
			curState = PLAYLENGTH;
		}else if("distips".equals(localName)){
			curState = DISTIPS;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "1d895dd7a0af8f6b21d135f4211de189", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "1d895dd7a0af8f6b21d135f4211de189", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}
		super.endElement(uri, localName, qName);

		// Closing playItem or promotion only files an object. The switch runs for every other
		// closing tag.
		if ("playItem".equals(localName)) {
			mPlayFeed.addItem(mPlay);
		} else if("promotion".equals(localName)){
			// The promotion belongs to the feed, not to a Play, so a later promotion replaces an
			// earlier one.
			mPlayFeed.promotion = mPromotionFeed;
		}else {

			switch (curState) {
			case PLAY_ID:
				mPlay.id = sb.toString().trim();
				break;
			case PLAY_PLAYTIME:
				mPlay.playtime = sb.toString().trim();
				break;
			case PLAY_SEATAMOUNT:
				mPlay.seatAmountStatus = sb.toString().trim();
				break;
			case PLAY_LANGUAGE:
				mPlay.language = sb.toString().trim();
				break;
			case PLAY_PLAYROOM:
				mPlay.playroom = sb.toString().trim();
				break;
			case PLAY_PRICE:
				mPlay.price = sb.toString().trim();
				break;
			case PLAY_GEWAPRICE:
				mPlay.gewaprice = sb.toString().trim();
				break;
			case PLAY_REMARK:
				mPlay.remark = sb.toString().trim();
				break;
			case PLAY_SEATSTATUS:
				mPlay.seatStatus = sb.toString().trim();
				break;
			case PLAY_EDITTION:
				mPlay.edittion = sb.toString().trim();
				break;
			case PLAY_CINEMANAME:
				mPlay.cineamName = sb.toString().trim();
				break;
			case PLAY_MOVIENAME:
				mPlay.movieName = sb.toString().trim();
				break;
			case PLAY_WEEK:
				mPlay.playweek = sb.toString().trim();
				break;
			case PLAY_DATE:
				mPlay.playdate = sb.toString().trim();
				break;
			case PLAY_TICKETSTATUS:
				mPlay.ticketstatus = sb.toString().trim();
				break;
			case PLAY_LENGTH:
				mPlay.playlength = sb.toString().trim();
				break;
			case PLAY_GUEST:
				mPlay.playguest =sb.toString().trim();
				break;
			case PLAY_ROOMTYPE:
				mPlay.roomType = sb.toString().trim();
				break;
			case PLAY_OPENTYPE:
				mPlay.opentype = sb.toString().trim();
				break;
			case PLAY_SIGNTYPE:
				mPlay.signtype = sb.toString().trim();
				break;
			// Goods fields are written to the Goods created by the most recent goods start.
			case GOODS_ID:
				mGoods.goodsId = sb.toString().trim();
				break;
			case GOODS_NAME:
				mGoods.goodsName = sb.toString().trim();
				break;
			case GOODS_SHORTNAME:
				mGoods.shortName = sb.toString().trim();
				break;
			case GOODS_LOGO:
				mGoods.logo = sb.toString().trim();
				break;
			case GOODS_DESCRIPE:
				mGoods.description = sb.toString().trim();
				break;
			case GOODS_ORIPRICE:
				mGoods.oriPrice = sb.toString().trim();
				break;
			case GOODS_UNITPRICE:
				mGoods.unitPrice = sb.toString().trim();
				break;
			case GOODS_MAXBUY:
				mGoods.maxBuy = sb.toString().trim();
				break;
			case CHARACTERISTIC:
				mPlay.characteristic = sb.toString().trim();
				break;
			case UNBOOK_REASON:
				mPlay.unbookingReason = sb.toString().trim();
				break;
			case DISDES:
				mPlay.disDes = sb.toString().trim();
				break;
			case GOODS_SUMMARY:
				mGoods.summary = sb.toString().trim();
				break;
			case SELECT_SEAT_URL:
				mPlay.selectSeatURL = sb.toString().trim();
				break;
			case DISCOUNTID:
				mPlay.discountid = sb.toString().trim();
				break;
			case CHARACTERISTICICON:
				mPlay.characteristicIcon=sb.toString().trim();
				break;
			case DISCONTENT:
				mPromotionFeed.discontent=sb.toString().trim();
				break;
			case DISTITLE:
				mPromotionFeed.distitle=sb.toString().trim();
				break;
			// Both length and playlength write mPlay.playlength, so whichever closes later within
			// an item wins.
			case PLAYLENGTH:
				mPlay.playlength=sb.toString().trim();
				break;	
			case DISTIPS:
				mPromotionFeed.distips=sb.toString().trim();
				break;				
			default:
				curState = 0;
				break;
			}
		}
	}

}
