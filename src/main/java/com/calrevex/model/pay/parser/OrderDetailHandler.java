package com.calrevex.model.pay.parser;

import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.Order;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one Order from an order-detail XML document. startElement picks the target field by
 * setting curState, and endElement stores the element's trimmed text in that field. Every value
 * stays a String; amounts, coordinates and flags are not parsed here.
 */
public class OrderDetailHandler extends CalrevexSAXHandler{
    /**
     * When a patch is installed here, each method hands its arguments to PatchProxy.accessDispatch
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private Order order;
	/**
	 * State codes only need to be distinct and non-zero. 0 is the idle state that matches no case,
	 * so a new field needs a fresh non-zero code plus a branch in both startElement and
	 * endElement.
	 */
	private static final int ORDER_ORDERID = 1;
	private static final int ORDER_TRADENO = 2;
	private static final int ORDER_ADDTIME = 3;
	private static final int ORDER_MOBILE = 4;
	private static final int ORDER_CINEMA_NAME = 5;
	private static final int ORDER_MOVIE_NAME = 6;
	private static final int ORDER_MOVIE_ID = 7;
	private static final int ORDER_SEATINFO = 9;
	private static final int ORDER_AMOUNT = 10;
	private static final int ORDER_STATUS = 11;
	private static final int ORDER_CHECKPASS = 12;
	private static final int ORDER_CINEMA_ID = 13;
	private static final int ORDER_MPID = 14;
	private static final int ORDER_PASSMSG = 15;
	private static final int ORDER_GOODS_NAME = 16;
	private static final int ORDER_SUMMARY = 17;
	private static final int ORDER_GOODS_UNITPRICE = 18;
	private static final int ORDER_GOODS_QUANTITY = 19;
	private static final int ORDER_MOVIE_LOGO = 20;
	private static final int ORDER_DELENABLE = 21;
	private static final int ORDER_ROOMNAME = 22;
	private static final int ORDER_PLAYENDTIME = 23;
	private static final int ORDER_DIARYID = 24;
	private static final int ORDER_LINENAME = 25;
	private static final int ORDER_STATIONNAME = 26;
	private static final int ORDER_EXITNUM = 27;
	
	private static final int ORDER_TRANSPORT = 29;
	private static final int ORDER_ADDRESS = 30;
	private static final int ORDER_POINTX = 31;
	private static final int ORDER_POINTY = 32;
	private static final int ORDER_PLACEID = 33;
	private static final int ORDER_ORDERTYPE = 34;
	private static final int ORDER_PLACENAME = 35; 
	private static final int ORDER_GOODSTAG = 36;
	private static final int ORDER_DEFINEPAGE = 37; 
	private static final int ORDER_ORDERTITLE = 38; 
	private static final int ORDER_GOODSLOGO = 39;
	private static final int ORDER_GOODSTYPE = 40;
	private static final int ORDER_PLAYTIME = 41;
	private static final int ORDER_TOTALFEE = 42;
	private static final int ORDER_TICKET_UNITPRICE = 43;
	private static final int ORDER_TICKET_QUANTITY = 44;
	private static final int ORDER_VALIDTIME = 45;
	
	private static final int ORDER_BPOINTX = 48;
	private static final int ORDER_BPOINTY = 49;
	private static final int ORDER_VALIDSECOND = 50;
	
	private static final int ORDER_GOODSPRETYPE = 51;
	private static final int ORDER_CARDNOS = 52;
	private static final int ORDER_ENDTIME = 53;
	private static final int ORDER_PRESELLNAME = 54;
	private static final int ORDER_GOODSINFOURL = 55;
	private static final int ORDER_EDITION = 56;
    private static final int ORDER_MOVIE_HLOGO = 57;
    private static final int ORDER_SHARE_TITLE = 58;
    private static final int ORDER_SHARE_LOGO = 59;
    private static final int ORDER_SHARE_URL = 60;
    private static final int ORDER_SHARE_CONTENT = 61;
    private static final int ORDER_GEWATIPS = 62;
    private static final int PAID_SUCCESS_URL = 63;
	// true inside a goods/goodsOrder element, so unitprice and quantity belong to the goods
	private boolean goodsTag;
	

	public OrderDetailHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbb868c1b72b243425feb17f7e3104b9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbb868c1b72b243425feb17f7e3104b9", new Class[0], Void.TYPE);
        } else {
            goodsTag = false;
            order = null;
        }
	}


	/**
	 * Null until startDocument runs. Each parse replaces the result with a fresh Order.
	 */
	public Order getFeed() {
		return order;
	}


	/**
	 * Uses localName rather than qName, so the parser must report local names for any field to be
	 * filled.
	 */
	public void endElement(String uri, String localName, String qName)
            throws SAXException {
	    // Same patch hand-off as the constructor. When it is taken, none of the state below
	    // changes.
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "ebadb6b19762e03f1f5e86c7ee76757c", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "ebadb6b19762e03f1f5e86c7ee76757c", new Class[]{String.class, String.class, String.class}, Void.TYPE);
	        return;
	    }
		super.endElement(uri, localName, qName);
		// Returns before the reset at the end of this method, so curState stays as it was. It is
		// already 0 here, because the goods start sets it to 0 and each inner field's end resets
		// it.
		if ("goods".equalsIgnoreCase(localName) || "goodsorder".equalsIgnoreCase(localName)) {
			goodsTag = false;
			return;
		}
		// The write goes to order directly, which relies on startDocument having created it first.
		// SAX delivers startDocument before any element.
		switch(curState){
		case ORDER_ORDERID:
			order.orderId = sb.toString().trim();
			break;
		case ORDER_TRADENO:
			order.tradeNo = sb.toString().trim();
			break;
		case ORDER_ADDTIME:
			order.addTime = sb.toString().trim();
			break;
		case ORDER_MOBILE:
			order.mobile = sb.toString().trim();
			break;
		case ORDER_CINEMA_NAME:
			order.cinemaName = sb.toString().trim();
			break;
		case ORDER_MOVIE_NAME:
			order.movieName = sb.toString().trim();
			break;
		case ORDER_MOVIE_ID:
			order.movieid = sb.toString().trim();
			break;
		case ORDER_SEATINFO:
			order.seat = sb.toString().trim();
			break;
		case ORDER_AMOUNT:
			order.amount = sb.toString().trim();
			break;
		case ORDER_STATUS:
			order.status = sb.toString().trim();
			// The schedule screens read the order detail as an OrderModel.
			order.orderStatus = order.status;
			break;
		case ORDER_CHECKPASS:
			order.checkpass = sb.toString().trim();
			order.password = order.checkpass;
			break;
		case ORDER_CINEMA_ID:
			order.cinemaid = sb.toString().trim();
			break;
		case ORDER_MPID:
			order.mpid = sb.toString().trim();
			break;
		case ORDER_PASSMSG:
			order.passmsg = sb.toString().trim();
			order.seatCode = order.passmsg;
			break;
		case ORDER_GOODS_NAME:
			order.goodsname = sb.toString().trim();
			break;
		case ORDER_MOVIE_LOGO:
			order.movielogo = sb.toString().trim();
			break;
        case ORDER_MOVIE_HLOGO:
            order.moviehlogo = sb.toString().trim();
            break;
		case ORDER_SUMMARY:
			order.summary = sb.toString().trim();
			break;
		case ORDER_GOODS_UNITPRICE:
			order.goodsunitprice = sb.toString().trim();
			break;
		case ORDER_GOODS_QUANTITY:
			order.goodsquantity = sb.toString().trim();
			break;
		case ORDER_DELENABLE:
			order.delenable = sb.toString().trim();
			break;
		case ORDER_ROOMNAME:
			order.roomname = sb.toString().trim();
			break;
		case ORDER_PLAYENDTIME:
			order.playendtime = sb.toString().trim();
			break;
		case ORDER_DIARYID:
			order.diaryid = sb.toString().trim();
			break;
		case ORDER_LINENAME:
			order.linename = sb.toString().trim();
			break;
		case ORDER_STATIONNAME:
			order.stationname = sb.toString().trim();
			break;
		case ORDER_EXITNUM:
			order.exitnumber = sb.toString().trim();
			break;
		case ORDER_TRANSPORT:
			order.transport = sb.toString().trim();
			break;
		case ORDER_ADDRESS:
			order.address = sb.toString().trim();
			break;
		case ORDER_POINTX:
			order.pointx = sb.toString().trim();
			break;
		case ORDER_POINTY:
			order.pointy = sb.toString().trim();
			break;
		case ORDER_BPOINTX:
			order.bpointx = sb.toString().trim();
			break;
		case ORDER_BPOINTY:
			order.bpointy = sb.toString().trim();
			break;
		case ORDER_PLACEID:
			order.placeId = sb.toString().trim();
			break;
		case ORDER_ORDERTYPE:
			order.orderType = sb.toString().trim();
			break;
		case ORDER_PLACENAME:
			order.placeName = sb.toString().trim();
			break;
		case ORDER_GOODSTAG:
			order.goodstag = sb.toString().trim();
			break;
		case ORDER_GOODSTYPE:
			order.goodstype = sb.toString().trim();
			break;
		case ORDER_DEFINEPAGE:
			order.definePaper = sb.toString().trim();
			break;
		case ORDER_GOODSLOGO:
			order.goodslogo = sb.toString().trim();
			break;
		case ORDER_PLAYTIME:
			// The play time feeds two fields, openTime and playtime, with the same trimmed string.
			order.openTime = order.playtime = sb.toString().trim();
			break;
		case ORDER_ORDERTITLE:
			order.ordertitle = sb.toString().trim();
			break;
		case ORDER_TOTALFEE:
			order.totalfee = sb.toString().trim();
			break;
		case ORDER_TICKET_QUANTITY:
			order.ticketquantity = sb.toString().trim();
			break;
		case ORDER_TICKET_UNITPRICE:
			order.ticketunitprice = sb.toString().trim();
			break;
		case ORDER_VALIDTIME:
			order.validtime = sb.toString().trim();
			break;
		case ORDER_VALIDSECOND:
			order.validsecond = sb.toString().trim();
			break;
		case ORDER_GOODSPRETYPE:
			order.goodsPreType = sb.toString().trim();
			break;
		case ORDER_CARDNOS:
			order.cardNos = sb.toString().trim();
			break;	
		case ORDER_ENDTIME: 
			order.endtime = sb.toString().trim();
			break;
		case ORDER_PRESELLNAME:
			order.presellName = sb.toString().trim();
			break;
		case ORDER_GOODSINFOURL:
			order.goodsInfoUrl = sb.toString().trim();
			break;
		case ORDER_EDITION:
			order.edition = sb.toString().trim();
			break;
		case ORDER_SHARE_TITLE:
			order.shareTitle = sb.toString().trim();
			break;
		case ORDER_SHARE_LOGO:
			order.shareLogo = sb.toString().trim();
			break;
		case ORDER_SHARE_URL:
			order.shareUrl = sb.toString().trim();
			break;
		case ORDER_SHARE_CONTENT:
			order.shareContent = sb.toString().trim();
			break;
		case ORDER_GEWATIPS:
			order.gewaTips = sb.toString().trim();
			break;
		case PAID_SUCCESS_URL:
			order.paidSuccessUrl = sb.toString().trim();
			break;
		}
		// Back to idle after every element end. A container closing after its last child then
		// writes nothing and cannot overwrite that child's value.
		curState = 0;
	}


	/**
	 * A new Order per document, so a handler reused for a second parse does not mix fields from
	 * two responses.
	 */
	public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "561b234aabb97000b5df2dfb5224db62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "561b234aabb97000b5df2dfb5224db62", new Class[0], Void.TYPE);
        } else {
            order = new Order();
        }
	}


	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "8b202fff6f2c574275fbcc12705c8a5a", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "8b202fff6f2c574275fbcc12705c8a5a", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
		// Matching is case-insensitive. For example, "OrderId", "orderid" and "ORDERID" all select
		// ORDER_ORDERID.
		super.startElement(uri, localName, qName, attributes);
		// An element name not listed below leaves curState unchanged. After the previous element's
		// end it is normally 0, so unknown elements are ignored.
		if(localName.equalsIgnoreCase("orderid")){
			curState = ORDER_ORDERID;
		}else if(localName.equalsIgnoreCase("tradeno")){
			curState = ORDER_TRADENO;
		}else if(localName.equalsIgnoreCase("addtime")){
			curState = ORDER_ADDTIME;
		}else if(localName.equalsIgnoreCase("mobile")){
			curState = ORDER_MOBILE;
		}else if(localName.equalsIgnoreCase("cinemaname")){
			curState = ORDER_CINEMA_NAME;
		}else if(localName.equalsIgnoreCase("moviename")){
			curState = ORDER_MOVIE_NAME;
		}else if(localName.equalsIgnoreCase("playtime")){
			curState = ORDER_PLAYTIME;
		}else if(localName.equalsIgnoreCase("seat")){
			curState = ORDER_SEATINFO;
		}else if(localName.equalsIgnoreCase("amount")){
			curState = ORDER_AMOUNT;
		}else if(localName.equalsIgnoreCase("status")){
			curState = ORDER_STATUS;
		}else if(localName.equalsIgnoreCase("checkpass")){
			curState = ORDER_CHECKPASS;
		}else if(localName.equalsIgnoreCase("cinemaid")){
			curState = ORDER_CINEMA_ID;
		}else if(localName.equalsIgnoreCase("mpid")){
			curState = ORDER_MPID;
		}else if(localName.equalsIgnoreCase("passmsg")){
			curState = ORDER_PASSMSG;
		}else if(localName.equalsIgnoreCase("goodsname")){
			curState = ORDER_GOODS_NAME;
		}else if(localName.equalsIgnoreCase("summary")){
			curState = ORDER_SUMMARY;
		}else if(localName.equalsIgnoreCase("unitprice")){
			// The same tag name means two things. Inside a goods or goodsOrder element it is the
			// goods price, elsewhere the ticket price. For example,
			// <goods><unitprice>30</unitprice></goods> sets goodsunitprice to "30", while a
			// top-level <unitprice>30</unitprice> sets ticketunitprice.
			if(goodsTag)
				curState = ORDER_GOODS_UNITPRICE;
			else
				curState = ORDER_TICKET_UNITPRICE;
		}else if(localName.equalsIgnoreCase("quantity")){
			// Split the same way as unitprice: goods quantity inside goods or goodsOrder, ticket
			// quantity otherwise.
			if(goodsTag)
				curState = ORDER_GOODS_QUANTITY;
			else
				curState = ORDER_TICKET_QUANTITY;
		}else if(localName.equalsIgnoreCase("movieid")){
			curState = ORDER_MOVIE_ID;
		}else if(localName.equalsIgnoreCase("movielogo")){
			curState = ORDER_MOVIE_LOGO;
        }else if(localName.equalsIgnoreCase("moviehlogo")){
            curState = ORDER_MOVIE_HLOGO;
		}else if(localName.equalsIgnoreCase("diaryid")){
			curState = ORDER_DIARYID;
		}else if(localName.equalsIgnoreCase("linename")){
			curState = ORDER_LINENAME;
		}else if(localName.equalsIgnoreCase("stationname")){
			curState = ORDER_STATIONNAME;
		}else if(localName.equalsIgnoreCase("exitnumber")){
			curState = ORDER_EXITNUM;
		}else if(localName.equalsIgnoreCase("transport")){
			curState = ORDER_TRANSPORT;
		}else if(localName.equalsIgnoreCase("address")){
			curState = ORDER_ADDRESS;
		}else if(localName.equalsIgnoreCase("pointx")){
			curState = ORDER_POINTX;
		}else if(localName.equalsIgnoreCase("pointy")){
			curState = ORDER_POINTY;
		}else if(localName.equalsIgnoreCase("bpointx")){
			curState = ORDER_BPOINTX;
		}else if(localName.equalsIgnoreCase("bpointy")){
			curState = ORDER_BPOINTY;
		}else if(localName.equalsIgnoreCase("placeid")){
			curState = ORDER_PLACEID;
		}else if(localName.equalsIgnoreCase("ordertype")){
			curState = ORDER_ORDERTYPE;
		}else if(localName.equalsIgnoreCase("placename")){
			curState = ORDER_PLACENAME;
		}else if(localName.equalsIgnoreCase("delenable")){
			curState = ORDER_DELENABLE;
		}else if(localName.equalsIgnoreCase("definePaper")){
			curState = ORDER_DEFINEPAGE;
		}else if(localName.equalsIgnoreCase("ordertitle")){
			curState = ORDER_ORDERTITLE;
		}else if(localName.equalsIgnoreCase("goodslogo")){
			curState = ORDER_GOODSLOGO;
		}else if(localName.equalsIgnoreCase("goodstag")){
			curState = ORDER_GOODSTAG;
		}else if(localName.equalsIgnoreCase("roomname")){
			curState = ORDER_ROOMNAME;
		}else if(localName.equalsIgnoreCase("goodstype")){
			curState = ORDER_GOODSTYPE;
		}else if(localName.equalsIgnoreCase("playendtime")){
			curState = ORDER_PLAYENDTIME;
		}else if(localName.equalsIgnoreCase("totalfee")){
			curState = ORDER_TOTALFEE;
		}else if(localName.equalsIgnoreCase("goods")){
			curState = 0;
			goodsTag = true;
		}else if(localName.equalsIgnoreCase("goodsOrder")){
			curState = 0;
			goodsTag = true;
		}else if(localName.equalsIgnoreCase("validtime")){
			curState = ORDER_VALIDTIME;
		}else if(localName.equalsIgnoreCase("validsecond")){
			curState = ORDER_VALIDSECOND;
		}else if(localName.equalsIgnoreCase("preType")){
			curState = ORDER_GOODSPRETYPE;
		}else if(localName.equalsIgnoreCase("cardNos")){
			curState = ORDER_CARDNOS;
		}else if(localName.equalsIgnoreCase("endtime")){
			curState = ORDER_ENDTIME;
		}else if(localName.equalsIgnoreCase("presellName")){
			curState = ORDER_PRESELLNAME;
		}else if(localName.equalsIgnoreCase("goodsInfoUrl")){
			curState = ORDER_GOODSINFOURL;
		}else if(localName.equalsIgnoreCase("edition")){
			curState = ORDER_EDITION;
		}else if (localName.equalsIgnoreCase("shareTitle")) {
			curState = ORDER_SHARE_TITLE;
		} else if (localName.equalsIgnoreCase("shareLogo")) {
			curState = ORDER_SHARE_LOGO;
		} else if (localName.equalsIgnoreCase("shareUrl")) {
			curState = ORDER_SHARE_URL;
		} else if (localName.equalsIgnoreCase("shareContent")) {
			curState = ORDER_SHARE_CONTENT;
		} else if (localName.equalsIgnoreCase("gewaTips")) {
			curState = ORDER_GEWATIPS;
		} else if ("paidSuccessUrl".equalsIgnoreCase(localName)) {
			curState = PAID_SUCCESS_URL;
		}
	}
}
