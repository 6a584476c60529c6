package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.GoodsFeed;
import com.calrevex.model.RightsFeed;
import com.calrevex.model.SeatInfo;
import com.calrevex.model.SeatInfoFeed;
import com.calrevex.model.SeatInfoFeed.ThemeItem;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.calrevex.util.StringUtils2;

/**
 * SAX handler that builds one SeatInfoFeed from a seat-map response. Each start tag sets curState,
 * and the matching end tag stores the text collected in sb into the field that state names. Goods,
 * rights and theme children share tag names, so the open-list flags decide which object gets the
 * value.
 */
public class SeatInfoHandler extends CalrevexSAXHandler {
	private SeatInfoFeed SeatInfoFeed;
	private SeatInfo SeatInfo;
	private GoodsFeed mGoodsFeed;
	/**
     * 场次下面的套餐信息
     */
    private Goods mGoods;

	private final int SEATINFO_MPID = 1;
	private final int SEATINFO_LINENUM = 2;
	private final int SEATINFO_RANKNUM = 3;
	private final int SEATINFO_COSTPRICE = 4;
	private final int SEATINFO_GEWAPRICE = 5;
	private final int SEATINFO_ROWNUM = 6;
	private final int SEATINFO_ROWID = 7;
	private final int SEATINFO_COLUMNS = 8;

	private final int SEATINFO_LANGUAGE = 9;
	private final int SEATINFO_EDITION = 10;
	private final int SEATINFO_ROOMNAME = 11;
	private final int SEATINFO_PLAYTIME = 12;
	private final int SEATINFO_CARDTYPE = 13;
	private final int SEATINFO_REMARK = 14;

	private final int GOODS_NAME = 17;
	private final int SHORT_NAME = 18;
	private final int DESCRIPTION = 19;
	private final int UNIT_PRICE = 20;
	private final int RATE_INFO = 21;
	private final int RATE_INFO_BIND = 22;
	private final int SEAT = 23;
	private final int SERVICEFEE = 24;
	private final int MAXSEAT = 25;
	private final int SECID = 26;
	
	private final int EXTRA_CINEMAID = 50;
	private final int EXTRA_CINEMANAME = 51;
	private final int MOVIE_NAME = 52;
	private final int MOVIE_ID = 53;

	/** 场次下面的套餐信息 */
	private final int GOODS_START = 31;
	private final int GOODS_ID = 32;
	private final int GOODS_FULLNAME = 33;
	private final int GOODS_SHORTNAME = 34;
	private final int GOODS_LOGO = 35;
	private final int GOODS_DESCRIPE = 36;
	private final int GOODS_ORIPRICE = 37;
	private final int GOODS_UNITPRICE = 38;
	private final int GOODS_MAXBUY = 39;
	private final int GOODS_SUMMARY = 40;
	private final int SEATINFO_COLUMNS_DATA = 41;
	private final int CACHE_SEAT = 60;
	private final int SPDPRICE = 61;			//商圈特惠价格
	private final int DISCOUNTID = 62;
	private final int REFUNDDES = 63;
	private final int SDREMARK = 64;
	private final int GOLDSEAT = 65;
	private final int THEMEID = 66;	//电影主题日标签
	//bsActivity
	private final int RIGHTS_ACTIVITY_NAME = 71;
	private final int RIGHTS_ACTIVITY_LOGO = 72;
	private final int RIGHTS_ACTIVITY_ALLNUM = 73;
	private final int RIGHTS_ACTIVITY_FORMTIME = 74;
	private final int RIGHTS_ACTIVITY_TOTIME = 75;
	private final int RIGHTS_ACTIVITY_ID = 76;
	private final int RIGHTS_ACTIVITY_ANIMATION_LOGO = 77;
	//goods
	private final int RIGHTS_START = 81;
	private final int RIGHTS_ID = 82;
	private final int RIGHTS_NAME = 83;
	private final int RIGHTS_SHORTNAME = 84;
	private final int RIGHTS_LOGO = 85;
	private final int RIGHTS_DESCRIPE = 86;
	private final int RIGHTS_ORIPRICE = 87;
	private final int RIGHTS_UNITPRICE = 88;
	private final int RIGHTS_SUMMARY = 89;
	private final int RIGHTS_STATUS = 90;
	private final int RIGHTS_BIGLOGO = 91;
	
	private final int THEME_LIST = 92;
	private final int THEME_ITEM = 93;
	private final int THEME_ID = 94;
	private final int THEME_SEATS = 95;
	private final int PROMPTING = 96;
	private final int LOVE_SEAT_PRICE = 97;
	

	/** 存放rightsList */
	private RightsFeed mRightsFeed;
	/** 存放tmp_rights*/
	private Rights mRights;	
	private boolean rightsTagStart = false;
	private boolean optionalGoodsTagStart = false;
	private boolean bindGoodsListTagStart = false;
	/**
	 * True between themeItem start and end, so a themeid inside a theme item is stored as that
	 * item's id and not as the feed-level themeId.
	 */
	private boolean themeIdHold;
	private ThemeItem themeItem;
	
	private List<RightsFeed> mRightsList;
	@Override
	public Feed getFeed() {
		return SeatInfoFeed;
	}

	/**
	 * Handles container ends first (row, goods, lists, bsActivity, themeItem). Only tags that
	 * reach the switch store a value and reset curState.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// Handle end tags
		if (localName.equals("row")) {
			SeatInfoFeed.addItem(SeatInfo);
		}

		// Every goods element inside optionalGoodsList or bindGoodsList is appended when it
		// closes. Rights goods are appended only when isLegal() accepts them.
		if (localName.equals("goods") && (optionalGoodsTagStart || bindGoodsListTagStart)) {
			mGoodsFeed.addItem(mGoods);
		}
		if (localName.equals("goods") && rightsTagStart && mRights.isLegal()) {
			mRightsFeed.addItem(mRights);
		}
		// These list and activity ends skip the switch, so curState keeps whatever value it had.
		if (localName.equals("optionalGoodsList")) {

			SeatInfoFeed.optionalGoods = mGoodsFeed;
			optionalGoodsTagStart = false;
		} else if (localName.equals("bindGoodsList")) {

			SeatInfoFeed.bindGoods = mGoodsFeed;
			bindGoodsListTagStart = false;
		} else if (localName.equals("bsActivity")) {
			// Created on the first bsActivity and kept for every later one. A bsActivityList with
			// no bsActivity passes null to setRightsFeed.
			if(mRightsList == null) {
				mRightsList = new ArrayList<RightsFeed>();
			}
			mRightsList.add(mRightsFeed);
			rightsTagStart = false;
		} else {
			if("bsActivityList".equalsIgnoreCase(localName)) {
				SeatInfoFeed.setRightsFeed(mRightsList);
			}
			// A closed theme item goes into the themeList created at themeList start. A fresh
			// ThemeItem is made so later theme tags do not change the one already added.
			if("themeItem".equals(localName)) {
				themeIdHold = false;
				SeatInfoFeed.themeList.add(themeItem);
				themeItem = new ThemeItem();
			} else {
				switch (curState) {
					case SEATINFO_MPID:
						SeatInfoFeed.mpId = StringUtils2.value(sb.toString().trim());
						curState = 0;
						break;
		
					case SEATINFO_LINENUM:
						// Integer.parseInt throws NumberFormatException if the text is not a plain
						// decimal int, and the parse is then aborted. The same holds for the other
						// integer fields.
						SeatInfoFeed.lineNum = Integer.parseInt(StringUtils2.value(sb.toString().trim()));
						curState = 0;
						break;
		
					case SEATINFO_RANKNUM:
						SeatInfoFeed.rankNum = Integer.parseInt(StringUtils2.value(sb.toString().trim()));
						curState = 0;
						break;	
					case SEATINFO_COSTPRICE:					
						SeatInfoFeed.costPrice = Integer.parseInt(StringUtils2.value(sb.toString().trim()));
						curState = 0;
						break;
					case SEATINFO_GEWAPRICE:					
						SeatInfoFeed.gewaPrice = Integer.parseInt(StringUtils2.value(sb.toString().trim()));
						curState = 0;
						break;
					case LOVE_SEAT_PRICE:					
						SeatInfoFeed.loveSeatPrice = Integer.parseInt(StringUtils2.value(sb.toString().trim()));
						break;	
					case SEATINFO_ROWNUM:
						SeatInfo.rowNum = Integer.parseInt(StringUtils2.value(sb.toString().trim()));
						curState = 0;
						break;
		
					case SEATINFO_ROWID:
						SeatInfo.rowId = sb.toString().trim();
						curState = 0;
						break;
		
					case SEATINFO_COLUMNS:
						SeatInfo.columns = sb.toString().trim();
						curState = 0;
						break;
					case SEATINFO_LANGUAGE:
						SeatInfoFeed.language = sb.toString().trim();
						curState = 0;
						break;
					case SEATINFO_EDITION:
						SeatInfoFeed.edition = sb.toString().trim();
						curState = 0;
						break;
					case SEATINFO_ROOMNAME:
						SeatInfoFeed.roomname = sb.toString().trim();
						curState = 0;
						break;
					case SEATINFO_PLAYTIME:
						SeatInfoFeed.playtime = sb.toString().trim();
						curState = 0;
						break;
					case SEATINFO_CARDTYPE:
						SeatInfoFeed.cardType = sb.toString().trim();
						curState = 0;
						break;
					case SEATINFO_REMARK:
						SeatInfoFeed.remark = sb.toString().trim();
						curState = 0;
						break;
		
					case GOODS_NAME:
						SeatInfoFeed.goodsname = sb.toString().trim();
						break;
					case SHORT_NAME:
						SeatInfoFeed.shortname = sb.toString().trim();
						break;
					case DESCRIPTION:
						SeatInfoFeed.description = sb.toString().trim();
						break;
					case UNIT_PRICE:
						SeatInfoFeed.unitprice = sb.toString().trim();
						break;
					case RATE_INFO:
						SeatInfoFeed.rateinfo = sb.toString().trim();
						break;
					// Chosen only while bindGoodsList is open. A rateinfo anywhere else goes to
					// the feed-level rateinfo.
					case RATE_INFO_BIND:
						mGoods.rateinfo = sb.toString().trim();
						break;
					// seat carries no stored value, but reaching here still resets curState below.
					case SEAT:
						break;
						
					case SERVICEFEE:
						SeatInfoFeed.servicefee = sb.toString().trim();
						break;
					case MAXSEAT:
						SeatInfoFeed.maxseat = sb.toString().trim();
						break;
					case SECID:
						SeatInfoFeed.secid = sb.toString().trim();
						break;
						
					// Reached only if a goods element had no child tags, because each child's end
					// resets curState to 0.
					case GOODS_START:
						mGoodsFeed.addItem(mGoods);
						break;
					case GOODS_ID:
						mGoods.goodsId = sb.toString().trim();
						break;
					case GOODS_FULLNAME:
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
					case GOODS_SUMMARY:
						mGoods.summary = sb.toString().trim();
						break;
					case SEATINFO_COLUMNS_DATA:
						SeatInfo.columnsData = sb.toString().trim();
						curState = 0;
						break;
					case EXTRA_CINEMAID:
						SeatInfoFeed.cinemaid = sb.toString().trim();
						break;
					case EXTRA_CINEMANAME:
						SeatInfoFeed.cinemaname = sb.toString().trim();
						break;
					case MOVIE_NAME:
						SeatInfoFeed.moviename = sb.toString().trim();
						break;
					case MOVIE_ID:
						SeatInfoFeed.movieid = sb.toString().trim();
						break;
					case CACHE_SEAT:
						SeatInfoFeed.cacheseat = sb.toString().trim();
						break;
					case SPDPRICE:
						SeatInfoFeed.spdPrice = sb.toString().trim();
						break;
					case DISCOUNTID:
						SeatInfoFeed.discountid = sb.toString().trim();
						break;
					case REFUNDDES:
						SeatInfoFeed.refundDes = sb.toString().trim();
						break;
					case SDREMARK:
						SeatInfoFeed.sdremark = sb.toString().trim();
						break;
					case GOLDSEAT:
						SeatInfoFeed.goldSeat = sb.toString().trim();
						break;
					case THEMEID:
						SeatInfoFeed.themeId = sb.toString().trim();
						break;
					/**bsActivity */
					case RIGHTS_ACTIVITY_NAME:
						// mRightsFeed exists only after a bsActivity start. "name" and the other
						// activity tags are expected inside one.
						mRightsFeed.name = sb.toString().trim();
						break;
					case RIGHTS_ACTIVITY_LOGO:
						mRightsFeed.logo = sb.toString().trim();
						break;
					case RIGHTS_ACTIVITY_ALLNUM:
						mRightsFeed.allnum = sb.toString().trim();
						break;
					case RIGHTS_ACTIVITY_FORMTIME:
						mRightsFeed.fromtime = sb.toString().trim();
						break;
					case RIGHTS_ACTIVITY_TOTIME:
						mRightsFeed.totime = sb.toString().trim();
						break;
					case RIGHTS_ACTIVITY_ID:
						mRightsFeed.id = sb.toString().trim();
						break;
					case RIGHTS_ACTIVITY_ANIMATION_LOGO:
						mRightsFeed.animationImg = sb.toString().trim();
						break;
					/** goods */
					case RIGHTS_START:
						mRightsFeed.addItem(mRights);
						break;
					case RIGHTS_ID:
						mRights.goodsId = sb.toString().trim();
						break;
					case RIGHTS_NAME:
						mRights.goodsName = sb.toString().trim();
						break;
					case RIGHTS_SHORTNAME:
						mRights.shortName = sb.toString().trim();
						break;
					case RIGHTS_LOGO:
						mRights.logo = sb.toString().trim();
						break;
					case RIGHTS_DESCRIPE:
						mRights.desc = sb.toString().trim();
						break;
					case RIGHTS_ORIPRICE:
						mRights.oriPrice = sb.toString().trim();
						break;
					case RIGHTS_UNITPRICE:
						mRights.unitPrice = sb.toString().trim();
						break;
					case RIGHTS_SUMMARY:
						mRights.summary = sb.toString().trim();
						break;
					case RIGHTS_STATUS:
						mRights.status = sb.toString().trim();
						break;
					case RIGHTS_BIGLOGO:
						mRights.bigLogo = sb.toString().trim();
						break;	
					case THEME_ID:
						themeItem.themid = sb.toString().trim();
						break;
					case THEME_SEATS:
						themeItem.themeSeats = sb.toString().trim();
						break;
					case PROMPTING:
						SeatInfoFeed.prompting = sb.toString().trim();
						break;
					// An unrecognised end tag leaves curState unchanged.
					default:
						return;
				}
				// Resets the state after every stored field, so text ending with an enclosing
				// element is not written again. Cases that already set 0 are unaffected.
				curState = 0;
			}
		}
	}

	/**
	 * Each document starts with a new feed and a placeholder SeatInfo. The flags and mRightsList
	 * are not reset here.
	 */
	@Override
	public void startDocument() throws SAXException {
		SeatInfoFeed = new SeatInfoFeed();
		SeatInfo = new SeatInfo();
	}

	/**
	 * Maps each start tag to a state. Tags not listed leave curState as it was.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equals("data")) {
			curState = 0;
		} else if (localName.equals("row")) {
			// A new SeatInfo per row, so each one added at row end is a separate object.
			SeatInfo = new SeatInfo();
		} else if (localName.equals("mpid")) {
			curState = SEATINFO_MPID;
		} else if (localName.equals("maxseat")) {
			curState = MAXSEAT;
		} else if (localName.equals("secid")) {
			curState = SECID;
		} else if (localName.equals("linenum")) {
			curState = SEATINFO_LINENUM;
		} else if (localName.equals("ranknum")) {
			curState = SEATINFO_RANKNUM;
		} else if (localName.equals("costprice")) {
			curState = SEATINFO_COSTPRICE;
		} else if (localName.equals("gewaprice")) {
			curState = SEATINFO_GEWAPRICE;
		}else if (localName.equals("loveSeatPrice")) {
			curState = LOVE_SEAT_PRICE;
		}else if (localName.equals("rownum")) {
			curState = SEATINFO_ROWNUM;
		} else if (localName.equals("rowid")) {
			curState = SEATINFO_ROWID;
		} else if (localName.equals("columnsData")) {
			curState = SEATINFO_COLUMNS_DATA;
		} else if (localName.equals("columns")) {
			curState = SEATINFO_COLUMNS;
			
		} else if (localName.equals("language")) {
			curState = SEATINFO_LANGUAGE;
		} else if (localName.equals("edition")) {
			curState = SEATINFO_EDITION;
		} else if (localName.equals("roomname")) {
			curState = SEATINFO_ROOMNAME;
		} else if (localName.equals("playtime")) {
			curState = SEATINFO_PLAYTIME;
		} else if ("cardtype".equalsIgnoreCase(localName)) {
			curState = SEATINFO_CARDTYPE;
		} else if ("remark".equalsIgnoreCase(localName)) {
			curState = SEATINFO_REMARK;
		} else if ("themeid".equalsIgnoreCase(localName) && !themeIdHold) {
			curState = THEMEID;
		}  else if ("rateinfo".equalsIgnoreCase(localName)) {
			if (bindGoodsListTagStart) {
				curState = RATE_INFO_BIND;
			} else {
				curState = RATE_INFO;
			}
		} else if ("loveSeatList".equalsIgnoreCase(localName)) {
			// loveSeatList itself carries no value
		}else if ("seat".equalsIgnoreCase(localName)) {
			curState = SEAT;
		} else if ("servicefee".equalsIgnoreCase(localName)) {
			curState = SERVICEFEE;
		} else if ("optionalGoodsList".equals(localName)) {

			mGoodsFeed = new GoodsFeed();
			optionalGoodsTagStart = true;

		} else if ("bindGoodsList".equals(localName)) {

			mGoodsFeed = new GoodsFeed();
			bindGoodsListTagStart = true;

		} else if ("goods".equals(localName)) {
			// The goods lists take precedence over an open bsActivity. A goods tag outside both is
			// ignored.
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				// 开始解析goods
				curState = GOODS_START;
				mGoods = new Goods();
			} else if (rightsTagStart) {
				curState = RIGHTS_START;
				mRights = new Rights();
			}else {
				curState = 0;
			}
		} else if ("goodsid".equals(localName)) {
			if (optionalGoodsTagStart  || bindGoodsListTagStart ) {
				curState = GOODS_ID;
			} else if (rightsTagStart) {
				curState = RIGHTS_ID;
			}else {
				curState = 0;
			}
		} else if ("goodsname".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_FULLNAME;
			} else if(rightsTagStart) {
				curState = RIGHTS_NAME;
			} else {
				curState = GOODS_NAME;
			}
		} else if ("shortname".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_SHORTNAME;
			} else if(rightsTagStart) {
				curState = RIGHTS_SHORTNAME;
			} else {
				curState = SHORT_NAME;
			}
		} else if ("logo".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_LOGO;
			} else if(rightsTagStart) {
				curState = RIGHTS_LOGO;
			} else {
				curState = 0;
			}
		} else if ("description".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_DESCRIPE;
			} else if(rightsTagStart) {
				curState = RIGHTS_DESCRIPE;
			} else {
				curState = DESCRIPTION;
			}
		} else if ("oriprice".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_ORIPRICE;
			} else if(rightsTagStart) {
				curState = RIGHTS_ORIPRICE;
			} else {
				curState = 0;
			}
		} else if ("unitprice".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_UNITPRICE;
			} else if(rightsTagStart) {
				curState = RIGHTS_UNITPRICE;
			} else {
				curState = UNIT_PRICE;
			}
		} else if ("maxbuy".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_MAXBUY;
			} else {
				curState = 0;
			}
		} else if ("summary".equals(localName)) {
			if (optionalGoodsTagStart || bindGoodsListTagStart) {
				curState = GOODS_SUMMARY;
			} else if(rightsTagStart) {
				curState = RIGHTS_SUMMARY;
			} else {
				curState = 0;
			}
		} 
		
		else if ("status".equals(localName)) {
			if (rightsTagStart) {
				curState = RIGHTS_STATUS;
			} else {
				curState = 0;
			}
		} else if ("desc".equals(localName)) {
			// Inside rights, desc and description fill the same field.
			if (rightsTagStart) {
				curState = RIGHTS_DESCRIPE;
			} else {
				curState = 0;
			}
		} else if ("name".equals(localName)) {
			// Not checked against rightsTagStart, so any name tag writes to the current
			// mRightsFeed.
			curState = RIGHTS_ACTIVITY_NAME;
		} else if ("activitylogo".equals(localName)) {
			curState = RIGHTS_ACTIVITY_LOGO;
		} else if ("allnum".equals(localName)) {
			curState = RIGHTS_ACTIVITY_ALLNUM;
		} else if ("fromtime".equals(localName)) {
			curState = RIGHTS_ACTIVITY_FORMTIME;
		} else if ("totime".equals(localName)) {
			curState = RIGHTS_ACTIVITY_TOTIME;
		} else if ("activityid".equals(localName)) {
			curState = RIGHTS_ACTIVITY_ID;
		} else if ("animationImg".equals(localName)) {
			curState = RIGHTS_ACTIVITY_ANIMATION_LOGO;
		} else if ("cinemaid".equals(localName)) {
			curState = EXTRA_CINEMAID;
		} else if ("cinemaname".equals(localName)) {
			curState = EXTRA_CINEMANAME;
		} else if ("cacheseat".equals(localName)) {
			curState = CACHE_SEAT;
		} else if ("moviename".equals(localName)) {
			curState = MOVIE_NAME;
		} else if ("movieid".equals(localName)) {
			curState = MOVIE_ID;
		} else if ("spdPrice".equals(localName)) {
			curState = SPDPRICE;
		} else if ("discountid".equals(localName)) {
			curState = DISCOUNTID;
		} else if ("refundDes".equals(localName)) {
			curState = REFUNDDES;
		} else if ("sdremark".equals(localName)) {
			curState = SDREMARK;
		} else if ("optimalSeat".equals(localName)) {
			curState = GOLDSEAT;
		} else if ("bsActivity".equals(localName)) {
			// Each bsActivity gets its own RightsFeed, and it is added to mRightsList when the tag
			// closes.
			mRightsFeed = new RightsFeed();
			rightsTagStart = true;
		} else if ("biglogo".equals(localName)) {
			curState = RIGHTS_BIGLOGO;
		} else if("themeList".equals(localName)) {
			// themeList must open before any themeItem closes, since closed items are added to
			// this list.
			SeatInfoFeed.themeList = new ArrayList<ThemeItem>();
		} else if("themeItem".equals(localName)) {
			themeIdHold = true;
			themeItem = new ThemeItem();
		} else if("themeid".equals(localName)) {
			curState = THEME_ID;
		} else if ("themeSeats".equals(localName)) {
			curState = THEME_SEATS;
		}else if ("prompting".equals(localName)) {
			curState = PROMPTING;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		// Nothing to do
	}

}
