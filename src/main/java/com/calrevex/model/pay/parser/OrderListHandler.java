package com.calrevex.model.pay.parser;

import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.OrderListFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an OrderListFeed from an order list XML document. It adds one Order per order or
 * ticketOrder element and fills its fields from the child elements' trimmed text.
 */
public class OrderListHandler extends CalrevexSAXHandler {
	
	/**
	 * State codes for the field element being read. Each must be unique and non-zero, because
	 * endElement writes nothing when curState is 0 and resets it to 0 after each field.
	 */
	private static final int ORDER_ORDERID = 1;//订单号
	private static final int ORDER_TRADENO = 2;//交易号
	private static final int ORDER_ADDTIME = 3;//添加时间
	private static final int ORDER_MOBILE = 4; //手机号
	private static final int ORDER_CINEMA_NAME = 5;
	private static final int ORDER_MOVIE_NAME = 6;//电影名
	private static final int ORDER_MOVIE_ID = 7;
	private static final int ORDER_OPENTIME = 8;//放映时间
	private static final int ORDER_SEATINFO = 9;//座位信息
	private static final int ORDER_AMOUNT = 10;
	private static final int ORDER_STATUS = 11;//订单状态
	private static final int ORDER_CHECKPASS = 12;//验证密码
	private static final int ORDER_CINEMA_ID = 13;
	private static final int ORDER_MPID = 14;
	private static final int ORDER_PASSMSG = 15;//通知用户的短信
	private static final int ORDER_GOODS_NAME = 16; //商品名称
	private static final int ORDER_SUMMARY = 17;
	private static final int ORDER_GOODSUNITPRICE= 18;//商品购买的价格
	private static final int ORDER_GOODSQUANTITY= 19;//商品购买的数量
	private static final int ORDER_MOVIE_LOGO = 20;
	private static final int ORDER_DELENABLE = 21;//是否可以删除
	private static final int ORDER_ROOMNAME = 22;
	private static final int ORDER_PLAYENDTIME = 23;//放映结束时间
	private static final int ORDER_DIARYID = 24;//日记id
	private static final int ORDER_LINENAME = 25;//线路名称
	private static final int ORDER_STATIONNAME = 26;
	private static final int ORDER_EXITNUM = 27;
	private static final int ORDER_TRANSPORT = 29;
	private static final int ORDER_ADDRESS =30;
	private static final int ORDER_POINTX = 31;
	private static final int ORDER_POINTY = 32;
	private static final int ORDER_PLACEID = 33;
	private static final int ORDER_ORDERTYPE = 34;
	private static final int ORDER_PLACENAME = 35;
	private static final int ORDER_GOODSTAG = 36;
	private static final int ORDER_DEFINEPAGE = 37;//凭证自定义显示
	private static final int ORDER_ORDERTITLE = 38;//凭证订单标题
	private static final int ORDER_GOODSLOGO = 39;
	private static final int ORDER_GOODSTYPE = 40;
	private static final int ORDER_PLAYTIME = 41;
	private static final int ORDER_TOTALFEE = 42;
	private static final int ORDER_TICKETUNITPRICE= 43;//票购买的价格
	private static final int ORDER_TICKETQUANTITY= 44;//票购买的数量
	private static final int ORDER_VALIDTIME = 45;	//凭证有效时间
	private static final int SERVIC_EFREE= 46; //服务费
	private static final int TOTALAMOUNT = 47; //总计
	private static final int SHOWTICKETPASS = 48;
	private static final int ORDER_VALIDSECOND = 49;
	private static final int ORDER_MOVIE_HLOGO = 50;
	
	/**
	 * Replaced by startDocument for each parse, so getFeed returns null before the first parse and
	 * only the latest document's orders after it.
	 */
	private OrderListFeed orderListFeed;
	public static ChangeQuickRedirect changeQuickRedirect;
	//标志
	private boolean goodsTag;
	/**
	 * The order being filled. It is the same object already added to the feed, so field writes
	 * land in the list directly. It stays null until the first order or ticketOrder element.
	 */
	private Order order;

	public OrderListHandler() {
		// When a patch is registered for this method, the call is forwarded to it and the body
		// below does not run.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57348485df9db40f20d11e330665ced0", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57348485df9db40f20d11e330665ced0", new Class[0], Void.TYPE);
			return;
		}

		goodsTag = false;
		order = null;
	}

	@Override
	public OrderListFeed getFeed() {
		return orderListFeed;
	}
	
	/**
	 * Does not call super.endDocument.
	 */
	@Override
	public void endDocument() throws SAXException {
		//do nothing
	}

	/**
	 * Stores the text of a finished field element into the matching field of the current order.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "0fd91d19d597e7763389fbf20185a23c", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "0fd91d19d597e7763389fbf20185a23c", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}

		super.endElement(uri, localName, qName);
		// Closing goods only clears the flag, so later unitprice and quantity elements go to the
		// ticket fields. No text is written here.
		if("goods".equalsIgnoreCase(localName)){
			goodsTag = false;
		}else{
			// Field elements must sit inside an order or ticketOrder, otherwise order is still
			// null here. If a field repeats within one order, the last value wins.
			switch (curState) {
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
			case ORDER_OPENTIME:
				order.openTime = sb.toString().trim();
				break;
			case ORDER_SEATINFO:
				order.seat = sb.toString().trim();
				break;
			case ORDER_AMOUNT:
				order.amount = sb.toString().trim();
				break;
			case ORDER_STATUS:
				order.status = sb.toString().trim();
				break;
			case ORDER_CHECKPASS:
				order.checkpass = sb.toString().trim();
				break;
			case ORDER_CINEMA_ID:
				order.cinemaid = sb.toString().trim();
				break;
			case ORDER_MPID:
				order.mpid = sb.toString().trim();
				break;
			case ORDER_PASSMSG:
				order.passmsg = sb.toString().trim();
				break;
			case ORDER_GOODS_NAME:
				order.goodsname = sb.toString().trim();
				break;
			case ORDER_SUMMARY:
				order.summary = sb.toString().trim();
				break;
			case ORDER_GOODSUNITPRICE:
				order.goodsunitprice = sb.toString().trim();
				break;
			case ORDER_GOODSQUANTITY:
				order.goodsquantity = sb.toString().trim();
				break;
			case ORDER_MOVIE_LOGO:
				order.movielogo = sb.toString().trim();
				break;
			case ORDER_MOVIE_HLOGO:
				order.moviehlogo = sb.toString().trim();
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
			case ORDER_DEFINEPAGE:
				order.definePaper = sb.toString().trim();
				break;
			case ORDER_ORDERTITLE:
				order.ordertitle = sb.toString().trim();
				break;
			case ORDER_GOODSLOGO:
				order.goodslogo = sb.toString().trim();
				break;
			case ORDER_GOODSTYPE:
				order.goodstype = sb.toString().trim();
				break;
			case ORDER_PLAYTIME:
				// The play time feeds two fields, openTime and playtime, with the same trimmed string.
				order.openTime = order.playtime = sb.toString().trim();
				break;
			case ORDER_TOTALFEE:
				order.totalfee = sb.toString().trim();
				break;
			case ORDER_TICKETUNITPRICE:
				order.ticketunitprice = sb.toString().trim();
				break;
			case ORDER_TICKETQUANTITY:
				order.ticketquantity = sb.toString().trim();
				break;
			case ORDER_VALIDTIME:
				order.validtime = sb.toString().trim();
				break;
			case SERVIC_EFREE:
				order.servicefee = sb.toString().trim();
				break;
			case TOTALAMOUNT:
				order.totalAmount = sb.toString().trim();
				break;
			case SHOWTICKETPASS:
				order.showTicketPass = sb.toString().trim();
				break;
			case ORDER_VALIDSECOND:
				order.validsecond = sb.toString().trim();
				break;
			default:
				break;
			}
			// Reset so that closing a container element right after a field, such as order itself,
			// does not write its text into that field again.
			curState = 0;
		}
	}

	/**
	 * Starts a fresh feed, so one handler can parse several documents one after another.
	 */
	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95c052733cb6dded3adbbf6e5dc245db", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95c052733cb6dded3adbbf6e5dc245db", new Class[0], Void.TYPE);
			return;
		}

		orderListFeed = new OrderListFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "67599c87da61699ddf35d02235f951ba", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "67599c87da61699ddf35d02235f951ba", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}

		super.startElement(uri, localName, qName, attributes);

		// The order goes into the feed as soon as it opens. An order with no recognised fields, or
		// one cut short by a parse error, is still in the list.
		if ("order".equalsIgnoreCase(localName) || "ticketOrder".equalsIgnoreCase(localName)) {
			order = new Order();
			orderListFeed.add(order);
		}else if(localName.equalsIgnoreCase("orderid")){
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
		}else if (localName.equalsIgnoreCase("playtime")) {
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
		}else if (localName.equalsIgnoreCase("unitprice")) {
			// unitprice and quantity appear both for goods and for tickets. Inside a goods element
			// they fill goodsunitprice and goodsquantity, and outside it they fill ticketunitprice
			// and ticketquantity.
			if (goodsTag) {
				curState = ORDER_GOODSUNITPRICE;
			} else {
				curState = ORDER_TICKETUNITPRICE;
			}
		}else if (localName.equalsIgnoreCase("quantity")) {
			if (goodsTag) {
				curState = ORDER_GOODSQUANTITY;
			}else {
				curState = ORDER_TICKETQUANTITY;
			}
		}else if(localName.equalsIgnoreCase("movieid")){
			curState = ORDER_MOVIE_ID;
		}else if(localName.equalsIgnoreCase("movielogo")){
			curState = ORDER_MOVIE_LOGO;
		}else if (localName.equalsIgnoreCase("moviehlogo")) {
			curState = ORDER_MOVIE_HLOGO;
		}else if (localName.equalsIgnoreCase("diaryid")) {
			curState = ORDER_DIARYID;
		}else if(localName.equalsIgnoreCase("linename")){
			curState = ORDER_LINENAME;
		}else if(localName.equalsIgnoreCase("stationname")){
			curState = ORDER_STATIONNAME;
		}else if(localName.equalsIgnoreCase("exitnumber")){
			curState = ORDER_EXITNUM;
		}else if (localName.equalsIgnoreCase("transport")) {
			curState = ORDER_TRANSPORT;
		}else if (localName.equalsIgnoreCase("address")) {
			curState = ORDER_ADDRESS;
		}else if (localName.equalsIgnoreCase("pointx")) {
			curState = ORDER_POINTX;
		}else if (localName.equalsIgnoreCase("pointy")) {
			curState = ORDER_POINTY;
		}else if (localName.equalsIgnoreCase("placeid")) {
			curState = ORDER_PLACEID;
		}else if (localName.equalsIgnoreCase("ordertype")) {
			curState = ORDER_ORDERTYPE;
		}else if (localName.equalsIgnoreCase("placename")) {
			curState = ORDER_PLACENAME;
		}else if (localName.equalsIgnoreCase("delenable")) {
			curState = ORDER_DELENABLE;
		}else if (localName.equalsIgnoreCase("definePaper")) {
			curState = ORDER_DEFINEPAGE;
		}else if (localName.equalsIgnoreCase("ordertitle")) {
			curState = ORDER_ORDERTITLE;
		}else if (localName.equalsIgnoreCase("goodslogo")) {
			curState = ORDER_GOODSLOGO;
		}else if (localName.equalsIgnoreCase("goodstag")) {
			curState = ORDER_GOODSTAG;
		}else if (localName.equalsIgnoreCase("roomname")) {
			curState = ORDER_ROOMNAME;
		}else if (localName.equalsIgnoreCase("goodstype")) { 
			curState = ORDER_GOODSTYPE;
		}else if (localName.equalsIgnoreCase("playendtime")) {
			curState = ORDER_PLAYENDTIME;
		}else if (localName.equalsIgnoreCase("playtime")) {
			curState = ORDER_OPENTIME;
		}else if ("goods".equalsIgnoreCase(localName)) {
			// The goods element's own text is not stored. goodsTag stays true until goods closes,
			// so every unitprice or quantity in between counts as a goods value.
			curState = 0;
			goodsTag = true;
		}else if (localName.equalsIgnoreCase("totalfee")) {
			curState = ORDER_TOTALFEE;
		}else if (localName.equalsIgnoreCase("validtime")) {
			curState = ORDER_VALIDTIME;
		}else if (localName.equalsIgnoreCase("validsecond")) {
			curState = ORDER_VALIDSECOND;
		}else if (localName.equalsIgnoreCase("servicefee")) {
			curState = SERVIC_EFREE;
		}else if (localName.equalsIgnoreCase("totalAmount")) {
			curState = TOTALAMOUNT;
		}else if (localName.equalsIgnoreCase("showTicketPass")) {
			curState = SHOWTICKETPASS;
		}
	}
	
}
