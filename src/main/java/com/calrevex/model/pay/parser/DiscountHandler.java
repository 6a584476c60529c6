package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.BindCard;
import com.calrevex.model.pay.Discount;
import com.calrevex.model.pay.DiscountFeed;
import com.calrevex.model.pay.PointDiscount;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a DiscountFeed from discount XML via SAX. The tag opened last sets curState, and
 * endElement stores the buffered text according to that state.
 */
public class DiscountHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Discount discount;
	private DiscountFeed discountFeed;
	private PointDiscount pDiscount;
	private BindCard bindCard;
	/**
	 * State codes. endElement switches on their literal values, so any change here must be matched
	 * in its case labels. DISCOUNT and POINTDISCOUNT have no case, so text directly in those tags
	 * is never stored.
	 */
	private int ID;
	private int DESCRIPTION;
	private int ISENABLE;
	private int DISCOUNT;
	private int TITLE;
	private int USEDDISCOUNTID;
	private int CANCELABLE;
	private int POINTDISCOUNT;
	private int MINPOINT;
	private int MAXPOINT;
	private int VALIDURL;
	private int NEEDSPCODE;
	private int REMIND;
	private int NEEDBINDMOBILE;
	public boolean isPointDiscount;
	public boolean iscarddiscount;
	private int BINDCARD_LIST;
	private int BINDCARD_ITEM;
	private int BINDCARD_NO;
	private int BINDCARD_NAME;
	private int BINDCARD_TYPE;
	private int BINDCARD_USAGE;
	private int BINDCARD_DISCOUNTID;

	public DiscountHandler() {
	    // When a Robust patch is loaded for this method, the patched body runs and the rest is
	    // skipped.
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fbae8959d92684563a34c992cd299b5", 6917529027641081856L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fbae8959d92684563a34c992cd299b5", new Class[0], Void.TYPE);
	        return;
	    }
		ID = 1;
		DESCRIPTION = 2;
		ISENABLE = 3;
		DISCOUNT = 5;
		TITLE = 6;
		USEDDISCOUNTID = 7;
		CANCELABLE = 8;
		POINTDISCOUNT = 9;
		MINPOINT = 10;
		MAXPOINT = 11;
		VALIDURL = 12;
		NEEDSPCODE = 13;
		REMIND = 14;
		NEEDBINDMOBILE = 15;
		isPointDiscount = false;
		iscarddiscount = false;
		BINDCARD_LIST = 30;
		BINDCARD_ITEM = 31;
		BINDCARD_NO = 32;
		BINDCARD_NAME = 33;
		BINDCARD_TYPE = 34;
		BINDCARD_USAGE = 35;
		BINDCARD_DISCOUNTID = 36;
	}

	@Override
	public Feed getFeed() {
		return discountFeed;
	}

	@Override
	public void startDocument() throws SAXException {
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b23f78280ad7eeed8719ad76781252a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b23f78280ad7eeed8719ad76781252a9", new Class[0], Void.TYPE);
	        return;
	    }
		// Fresh objects for each parse, so a reused handler carries no items or point discount
		// over from an earlier document.
		discount = new Discount();
		pDiscount = new PointDiscount();
		discountFeed = new DiscountFeed();
		isPointDiscount = false;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName, attributes}, this, changeQuickRedirect, false, "5ec54b4a771588adc64e88c6e69a5a6f", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName, attributes}, this, changeQuickRedirect, false, "5ec54b4a771588adc64e88c6e69a5a6f", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
	        return;
	    }
		super.startElement(namespaceURI, localName, qName, attributes);
		// Tag names are compared case-insensitively, so "usedDiscountId" also matches
		// "useddiscountid".
		if("discount".equalsIgnoreCase(localName)){
			discount = new Discount();
			curState = DISCOUNT;
		}else if("pointdiscount".equalsIgnoreCase(localName)){
			pDiscount = new PointDiscount();
			curState = POINTDISCOUNT;
			// Until </pointdiscount>, shared tags such as id, title and cancelable are written to
			// pDiscount instead of discount.
			isPointDiscount = true;
		}else if("carddiscount".equalsIgnoreCase(localName)){			
			// An isenable inside carddiscount is stored on the feed itself rather than on a
			// discount.
			iscarddiscount = true;
		}else if("id".equalsIgnoreCase(localName)){
			curState = ID;
		}else if("description".equalsIgnoreCase(localName)){
			curState = DESCRIPTION;
		}else if("isenable".equalsIgnoreCase(localName)){
			curState = ISENABLE;
		}else if("title".equalsIgnoreCase(localName)){
			curState = TITLE;
		}else if("usedDiscountId".equalsIgnoreCase(localName)){
			curState = USEDDISCOUNTID;
		}else if("cancelable".equalsIgnoreCase(localName)){
			curState = CANCELABLE;
		}else if("minpoint".equalsIgnoreCase(localName)){
			curState = MINPOINT;
		}else if("maxpoint".equalsIgnoreCase(localName)){
			curState = MAXPOINT;
		}else if("bindcard".equalsIgnoreCase(localName)){								//绑定信用卡信息
			curState = BINDCARD_ITEM;
			// The cardno through carddiscountid tags are expected only after a bindcard start tag,
			// since bindCard is created only here.
			bindCard = new BindCard();
		}else if("cardno".equalsIgnoreCase(localName)){
			curState = BINDCARD_NO;
		}else if("cardname".equalsIgnoreCase(localName)){
			curState = BINDCARD_NAME;
		}else if("cardtype".equalsIgnoreCase(localName)){
			curState = BINDCARD_TYPE;
		}else if("cardusage".equalsIgnoreCase(localName)){
			curState = BINDCARD_USAGE;
		}else if("carddiscountid".equalsIgnoreCase(localName)){
			curState = BINDCARD_DISCOUNTID;
		}else if("validUrl".equalsIgnoreCase(localName)){
			curState = VALIDURL;
		}else if("needSpcode".equalsIgnoreCase(localName)){
			curState = NEEDSPCODE;
		}else if("remind".equalsIgnoreCase(localName)){
			curState = REMIND;
		}else if("needBindMobile".equalsIgnoreCase(localName)){
			curState = NEEDBINDMOBILE;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "68f2b91dca9a188ede9320275dc08960", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "68f2b91dca9a188ede9320275dc08960", new Class[]{String.class, String.class, String.class}, Void.TYPE);
	        return;
	    }
		super.endElement(uri, localName, qName);
		// Closing tags of containers are handled before the switch. The item is added to the feed
		// when its own closing tag arrives.
		if("discount".equalsIgnoreCase(localName)) {
			discountFeed.addItem(discount);
		}
		if("pointdiscount".equalsIgnoreCase(localName)) {
			discountFeed.setPointDiscount(pDiscount);
			isPointDiscount = false;
		}
		if("carddiscount".equalsIgnoreCase(localName)){			
			iscarddiscount = false;
		}
		if("bindcard".equalsIgnoreCase(localName)){								//绑定信用卡信息
			discountFeed.addBindCard(bindCard);
		}
		// The flags at end-tag time decide which object receives the text.
		switch(curState){
			case 1:
				if(isPointDiscount){
					pDiscount.setId(StringUtils2.safeString(sb.toString()));
				}else{
					discount.setId(StringUtils2.safeString(sb.toString()));
				}
				// Reset so a later end tag, such as the enclosing one, does not write the buffer
				// into this field again.
				curState = 0;
			break;
			case 2:
				if(isPointDiscount){
					pDiscount.setDescription(sb.toString().trim());
				}else{
					discount.setDescription(sb.toString().trim());
				}
				curState = 0;
			break;
			case 3:
				// For isenable, the carddiscount flag wins over the point discount flag.
				if(iscarddiscount){
					discountFeed.setCardDiscount(StringUtils2.safeString(sb.toString()));
				}else if(isPointDiscount){
					pDiscount.setIsenable(StringUtils2.safeString(sb.toString()));
				}else{
					discount.setIsenable(StringUtils2.safeString(sb.toString()));
				}
				curState = 0;
			break;
			case 6:
				if(isPointDiscount){
					pDiscount.setTitle(sb.toString().trim());
				}else{
					discount.setTitle(sb.toString().trim());
				}
				curState = 0;
			break;
			case 7:
				if(isPointDiscount){
					pDiscount.setUseDiscountId(StringUtils2.safeString(sb.toString()));
				}else{
					discount.usedDiscountId = StringUtils2.safeString(sb.toString());
				}
				curState = 0;
			break;
			case 8:
				if(isPointDiscount){
					pDiscount.setCancelable(StringUtils2.safeString(sb.toString()));
				}else{
					discount.setCancelable(StringUtils2.safeString(sb.toString()));
				}
				curState = 0;
			break;
			// Point limits always go to pDiscount, whatever the flag.
			case 10:
				pDiscount.setMinpoint(StringUtils2.safeString(sb.toString()));
				curState = 0;
			break;
			case 11:
				pDiscount.setMaxpoint(StringUtils2.safeString(sb.toString()));
				curState = 0;
			break;
			case 32:											//获取绑定信用卡的卡号
				bindCard.no = StringUtils2.safeString(sb.toString());
				break;
			case 33:    										//获取绑定信用卡的卡名称
				bindCard.name = StringUtils2.safeString(sb.toString());
				break;
			case 34:        									//获取绑定信用卡的卡类型
				bindCard.type = StringUtils2.safeString(sb.toString());
				break;
			case 35:        									//获取绑定信用卡的卡用途
				bindCard.usage = StringUtils2.safeString(sb.toString());
				break;
			case 36: 											//获取绑定信用卡所对应的活动id
				bindCard.discountid = StringUtils2.safeString(sb.toString());
				break;
			// These fields exist only on discount and are set there even inside pointdiscount.
			case 12:
				discount.validUrl = StringUtils2.safeString(sb.toString());
				curState = 0;
				break;
			case 13:
				discount.needSpcode = StringUtils2.safeString(sb.toString());
				curState = 0;
				break;
			case 14:
				discount.remind = StringUtils2.safeString(sb.toString());
				curState = 0;
				break;
			case 15:
				discount.needBindMobile = StringUtils2.safeString(sb.toString());
				curState = 0;
				break;
		}
	}


}
