package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaPlayArea;
import com.calrevex.model.drama.DramaPlayDiscount;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 查询戏剧演出项的SAX解析器
 */
public class DramaPlayItemListHandler extends CalrevexSAXHandler {
	
	/**
	 * Holds every dramaPlayItem parsed from one document, in document order.
	 */
	private DramaPlayItemListFeed mFeed;
	private DramaPlayItem mPlayItem;
	private DramaPlayArea mDramaPlayArea;
	private DramaPlayPrice mDramaPlayPrice;
	private DramaPlayDiscount mDramaPlayDiscount;
	
	/**
	 * Parser states. mCurState always equals exactly one of them, so at most one of the four field
	 * blocks in endElement runs for a given tag.
	 */
	private int mPlayItemState;
	private int mAreaState;
	private int mPriceState;
	private int mDiscountState;
	private int mCurState;
	
	/**
	 * Reset at each start tag. It is null until the first startElement, so characters depends on a
	 * start tag coming first.
	 */
	private StringBuffer textBuffer;
	
	
	/**
	 * Parsing starts in the play-item state, but play-item fields can only be stored once a
	 * dramaPlayItem element has created mPlayItem.
	 */
	public DramaPlayItemListHandler(){
		mFeed = new DramaPlayItemListFeed();
		
		mPlayItemState = 1;
		mAreaState = 2;
		mPriceState = 3;
		mDiscountState = 4;
		mCurState = mPlayItemState;
	}
	
	
	@Override
	public Feed getFeed() {
		return mFeed;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		// SAX may split one text node across several calls, so pieces are appended instead of
		// assigned.
		String text = new String(ch, start, length);
		textBuffer.append(text);
	}
	
	@Override
	public void endDocument()throws SAXException {
		super.endDocument();
	}
	
	/**
	 * The state changes when a container element opens, and returns to the enclosing container's
	 * state when it closes. A play-item field that comes after a theatreSeatArea is therefore
	 * matched against the play-item names again.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException {
		
		/**
		 * 解析DramaPlayItem的数据
		 */
		if ( mCurState == mPlayItemState ){
			// Tag names match case-insensitively. Tags not listed here are ignored.
			if ( localName.equalsIgnoreCase("endtime") ){
				mPlayItem.endtime = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("elecard") ){
				mPlayItem.elecard = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("booking") ){
				mPlayItem.booking = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("opentype") ){
				mPlayItem.opentype = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("theatrename") ){
				mPlayItem.theatrename = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("fieldlogo") ){
				mPlayItem.fieldlogo = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("fieldid") ){
				mPlayItem.fieldid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("dramaid") ){
				mPlayItem.dramaid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("maxbuy") ){
				mPlayItem.maxbuy = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("expressid") ){
				mPlayItem.expressid = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("period") ){
				mPlayItem.period = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("takemethod") ){
				mPlayItem.takemethod = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("fieldname") ){
				mPlayItem.fieldname = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("citycode") ){
				mPlayItem.citycode = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("dramaname") ){
				mPlayItem.dramaname = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("name") ){
				// dpid, roomnum, status, maxbuy and booking also appear in the nested blocks.
				// Which object receives them depends only on mCurState.
				mPlayItem.name = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("prices") ){
				mPlayItem.prices = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("dpid") ){
				mPlayItem.dpid = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("language") ){
				mPlayItem.language = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("greetings") ){
				mPlayItem.greetings = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("playtime") ){
				mPlayItem.playtime = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("theatreid") ){
				mPlayItem.theatreid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("idcard") ){
				mPlayItem.idcard = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("crmFlag") ){
				mPlayItem.crmFlag = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("gypMsg") ){
				mPlayItem.gypMsg = StringUtils2.clean(textBuffer.toString());
			}else if ( localName.equalsIgnoreCase("show") ){
				mPlayItem.show = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("closetime")){
				mPlayItem.closetime = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("opentime")){
				mPlayItem.opentime = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("status")){
				mPlayItem.status = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("remarks") ){
				mPlayItem.remarks = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("open") ){
				mPlayItem.open = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("roomnum") ){
				mPlayItem.roomnum = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("prepay") ){
				mPlayItem.prepay = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("separate") ){
				mPlayItem.separate = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("areaCount") ){
				mPlayItem.areaCount = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("disCount") ){
				mPlayItem.disCount = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("remnantnotice") ){
				mPlayItem.remnantnotice = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("takeAddress") ){
				mPlayItem.takeAddress = StringUtils2.clean (textBuffer.toString());
			}
		}
		
		
		/**
		 * 解析DramaPlayArea的数据
		 */
		if ( mCurState == mAreaState ){
			// Only these five tags are read while inside a seat area.
			if ( localName.equalsIgnoreCase("areaid")){
				mDramaPlayArea.areaid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("roomnum") ){
				mDramaPlayArea.roomnum = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("dpid") ){
				mDramaPlayArea.dpid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("areaname") ){
				mDramaPlayArea.areaname = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("status") ){
				mDramaPlayArea.status = StringUtils2.clean(textBuffer.toString());
			}
		}
		
		/**
		 * 解析DramaPlayPrice的数据
		 */
		if ( mCurState == mPriceState ){
			// Writes go to the price created most recently. They depend on a theatreSeatPrice
			// start tag having set mDramaPlayPrice.
			if ( localName.equalsIgnoreCase("priceid")){
				mDramaPlayPrice.priceid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("dramaid")){
				mDramaPlayPrice.dramaid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("dpid") ){
				mDramaPlayPrice.dpid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("itemPriceid") ){
				mDramaPlayPrice.itemPriceid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("areaid") ){
				mDramaPlayPrice.areaid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("areaname") ){
				mDramaPlayPrice.areaname = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("price") ){
				mDramaPlayPrice.price = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("color") ){
				mDramaPlayPrice.color = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("theatreprice") ){
				mDramaPlayPrice.theatreprice = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("status") ){
				mDramaPlayPrice.status = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("quantity") ){
				mDramaPlayPrice.quantity = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("allowaddnum") ){
				mDramaPlayPrice.allowaddnum = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("sales") ){
				mDramaPlayPrice.sales = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("sellOut") ){
				mDramaPlayPrice.sellOut = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("maxbuy")){
				mDramaPlayPrice.maxbuy = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("booking")){
				mDramaPlayPrice.booking = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("remark")){
				mDramaPlayPrice.remark = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("flag")){
				mDramaPlayPrice.flag = StringUtils2.clean (textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("retail")){
				mDramaPlayPrice.retail = StringUtils2.clean (textBuffer.toString());
			}
		}
		
		/**
		 * 解析DramaPlayDiscount的数据
		 */
		if ( mCurState == mDiscountState ){
			// Discount fields end up on the last disprice opened.
			if ( localName.equalsIgnoreCase("disid")){
				mDramaPlayDiscount.disid = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("oriprice")){
				mDramaPlayDiscount.oriprice = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("price")){
				mDramaPlayDiscount.price = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("color")){
				mDramaPlayDiscount.color = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("quantity")){
				mDramaPlayDiscount.quantity = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("allownum")){
				mDramaPlayDiscount.allownum = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("maxbuy")){
				mDramaPlayDiscount.maxbuy = StringUtils2.clean(textBuffer.toString());
			} else if ( localName.equalsIgnoreCase("booking")){
				mDramaPlayDiscount.booking = StringUtils2.clean(textBuffer.toString());
			}
		}
		
		if ( localName.equalsIgnoreCase("disprice") ){
			mCurState = mPriceState;
		} else if ( localName.equalsIgnoreCase("theatreSeatPrice") ){
			mCurState = mAreaState;
		} else if ( localName.equalsIgnoreCase("theatreSeatArea") ){
			mCurState = mPlayItemState;
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The buffer is cleared only here. For a container's end tag, the buffer therefore holds
		// only the text since its last child opened.
		textBuffer = new StringBuffer();
		
		if ( localName.equalsIgnoreCase("dramaPlayItem") ){
			mCurState = mPlayItemState;
			
			mPlayItem = new DramaPlayItem();
			// The item is added before its fields are parsed, so it stays in the feed even if the
			// document ends partway through.
			mFeed.addDramaPlayItem(mPlayItem);
		} else if ( localName.equalsIgnoreCase("theatreSeatArea")){
			mCurState = mAreaState;
			
			mDramaPlayArea = new DramaPlayArea();
			// The area attaches to the latest dramaPlayItem. A theatreSeatArea with no
			// dramaPlayItem before it leaves mPlayItem null here.
			mPlayItem.theatreSeatAreaList.add(mDramaPlayArea);
		} else if ( localName.equalsIgnoreCase("theatreSeatPrice")){
			mCurState = mPriceState;
			
			mDramaPlayPrice = new DramaPlayPrice();
			// The price attaches to the most recent area, even if that area belongs to an earlier
			// item.
			mDramaPlayArea.theatreSeatPriceList.add(mDramaPlayPrice);
		} else if ( localName.equalsIgnoreCase("disprice") ){
			mCurState = mDiscountState;
			
			mDramaPlayDiscount = new DramaPlayDiscount();
			// The discount attaches to the most recent theatreSeatPrice.
			mDramaPlayPrice.dispriceList.add(mDramaPlayDiscount);
		}
	}
	
}
