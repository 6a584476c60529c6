package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fields default to "" (amount and delenable to "0"), so callers can read them without null
 * checks. playendtime is the exception.
 */
public class Order extends unnamed.OrderModel {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 6035698719414070854L;

	public String movielogo = "";
	public String moviehlogo = "";// 大海报ID
	public String movieName = "";
	public String movieid = "";
	public String openTime = "";
	/**
	 * 订单ID
	 */
	public String orderId = "";
	/**
	 * 订单编号
	 */
	public String tradeNo = "";
	/** 下单时间 */
	public String addTime = "";
	/** 下单时的预留手机号码 */
	public String mobile = "";
	public String cinemaName = "";
	public String mpid = "";
	/** 院线的影院ID */
	public String cinemaid = "";
	public String seat = "";
	public String amount = "0";
	public String status = "";
	public String checkpass = "";
	/**
	 * 取票码 or REM<br>
	 * 标识改取票码是否异常，非电影票无需处理*/
	public String passmsg = "";
	/**
	 * 票有效期
	 */
	public String validtime = "";
	public String validsecond = "";
	/**
	 * 商品名称
	 */
	public String goodsname = "";
	/**
	 * 商品的简介
	 */
	public String summary = "";
	public String goodsunitprice = "";
	public String goodsquantity = "";
	/**
	 * 电影票单价
	 */
	public String ticketunitprice = "";
	/**
	 * 电影票数量
	 */
	public String ticketquantity = "";
	public String delenable = "0";
	public String roomname = "";
	public String playtime = "";
	public String linename = "";
	public String stationname = "";
	public String exitnumber = "";
	public String transport = "";
	public String address = "";
	public String pointx = "";
	public String pointy = "";
	/** 百度经纬度 */
	public String bpointx = "", bpointy = "";
	public String placeId = "";
	/** 订单类型：ticket:电影票、cinema:影院卖品、mall:电商订单、goods:超市订单 */
	public String orderType = "";
	/**
	 * 场馆名称
	 */
	public String placeName = "";
	public String servicefee = "";
	/**
	 * 商品标签，电影票：ticket
	 */
	public String goodstag = "";
	public String goodsPreType = "";
	/**
	 * 点卡卡号
	 */
	public String cardNos = "";
	/**
	 * 点卡失效日期
	 */
	public String endtime = "";
	/**
	 * 取票成功后，预销附加内容，showTicketPass为1时显示
	 */
	public String presellName = "";
	/**
	 * 商品详情URL，showTicketPass为1时显示
	 */
	public String goodsInfoUrl = "";
	/**
	 * 是否显示取票码
	 */
	public String showTicketPass = "";
	
	public String edition = "";
	/**
	 * 分享内容
	 */
	public String shareContent = "";
	/**
	 * 分享标题
	 */
	public String shareTitle = "";
	/**
	 * 分享图标
	 */
	public String shareLogo = "";
	/**
	 * 分享链接
	 */
	public String shareUrl = "";
	public String paidSuccessUrl = "";
	/**
	 * 额外提醒
	 */
	public String gewaTips = "";
	public boolean isGoodsOrder = false;
	public String totalAmount = "";
	/**
	 * 定制小票样式，待定
	 */
	public String definePaper = "";
	/**
	 * 商品info，商品显示
	 */
	public String ordertitle = "";
	/**
	 * 商品Info,商品显示
	 */
	public String goodslogo = "";
	/**
	 * 密码
	 */
	public String pwd = "";
	/**
	 * 商品info,id隔开<br>
	 * activity:返回详情
	 */
	public String goodstype = "";
	/**
	 * 总费用
	 */
	public String totalfee = "";
	/**
	 * 电影结束时间
	 */
	public String playendtime;
	public String diaryid = "";
	// 自定义参数，电影信息的分隔符
	public String SPLITESTR = "&&&";

	public Order() {
		super();
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "295108717e5fe22a74f3a1d616ab5420",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"295108717e5fe22a74f3a1d616ab5420", new Class[0], void.class);
		}
	}

	public Order(String orderInfo) {
		super();
		// When a patch is registered in changeQuickRedirect, the call goes to it and the parsing
		// below is skipped.
		if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false,
				"930e8a4b6882df2b45b24becf829e9e0", 6917529027641081856L, new Class[]{String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false,
					"930e8a4b6882df2b45b24becf829e9e0", new Class[]{String.class}, void.class);
			return;
		}
		if (StringUtils2.isNotEmpty(orderInfo)) {
			// SPLITESTR is passed as a regular expression. "&&&" has no special characters, so it
			// splits literally. A field that itself contains "&&&" changes the part count.
			String[] infos = orderInfo.split(SPLITESTR);
			// Any count other than 18 leaves every field at its default.
			if (infos.length == 18) {
				this.movielogo = infos[0];
				this.movieName = infos[1];
				this.movieid = infos[2];
				this.mpid = infos[3];
				this.openTime = infos[4];
				this.cinemaName = infos[5];
				this.address = infos[6];
				this.tradeNo = infos[7];
				this.roomname = infos[8];
				this.seat = infos[9];
				this.mobile = infos[10];
				this.playendtime = infos[11];
				this.pointx = infos[12];
				this.pointy = infos[13];
				this.bpointx = infos[14];
				this.bpointy = infos[15];
				// Slot 16 overwrites the openTime set from slot 4 and also fills playtime.
				this.openTime = this.playtime = infos[16];
				this.pwd = infos[17];
			}
		}
	}

	public boolean showTicketPass() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6e510d287289977a1ce95392125f004",
				4611686018427387904L, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"f6e510d287289977a1ce95392125f004", new Class[0], boolean.class);
		}
		// Only "1" in any case counts. Empty or any other value hides the pass.
		return "1".equalsIgnoreCase(showTicketPass);
	}
	
	public boolean isGoodsOrder() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9959be04cfd94e645cebd06f58a13ce6",
				4611686018427387904L, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"9959be04cfd94e645cebd06f58a13ce6", new Class[0], boolean.class);
		}
		// Every mall order also counts as a goods order here. Test isMallOrder first when the two
		// must be told apart.
		return isGoodsOrder || "goods".equalsIgnoreCase(orderType)
				|| "mall".equalsIgnoreCase(orderType);
	}

	/**
	 * The screen a paid goods order continues to: its order detail (order id and type passed).
	 */
	public android.content.Intent getTargetIntent(android.content.Context context) {
		android.content.Intent intent = new android.content.Intent(context, com.calrevex.more.OrderDetailActivity.class);
		intent.putExtra(com.calrevex.more.OrderDetailActivity.ORDER_ID, orderId);
		intent.putExtra(com.calrevex.more.OrderDetailActivity.ORDER_TYPE, orderType);
		return intent;
	}

	public boolean isMallOrder() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fa4e434e7cd1c6505dbd852b7a8a6f3",
				4611686018427387904L, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"7fa4e434e7cd1c6505dbd852b7a8a6f3", new Class[0], boolean.class);
		}
		return "mall".equalsIgnoreCase(orderType);
	}

	public boolean isBaoChang() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66873ed90b3c0b1ab895e231b6a7e303",
				4611686018427387904L, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"66873ed90b3c0b1ab895e231b6a7e303", new Class[0], boolean.class);
		}
		return "baoChang".equalsIgnoreCase(orderType);
	}

	public double getPointx() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3fb2f724715283bdc9658819edc73d7",
				4611686018427387904L, new Class[0], double.class)) {
			return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"b3fb2f724715283bdc9658819edc73d7", new Class[0], double.class);
		}
        double d = 0;
		// Baidu coordinates win over pointx, and the result is 0 only when both are empty.
		// Example: bpointx "121.47" and pointx "121.46" give 121.47. Non-empty text that is not a
		// number throws NumberFormatException rather than falling back to pointx.
		if (StringUtils2.isNotEmpty(this.bpointx)) {
			d = Double.valueOf(this.bpointx).doubleValue();
		} else if (StringUtils2.isNotEmpty(this.pointx)) {
			d = Double.valueOf(this.pointx).doubleValue();
		}
		return d;
	}

	public double getPointy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f9482bbc9d97b8950e0102928e3c2e8",
				4611686018427387904L, new Class[0], double.class)) {
			return (Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"5f9482bbc9d97b8950e0102928e3c2e8", new Class[0], double.class);
		}
        double d = 0;
		// This is chosen separately from getPointx, so x may come from bpointx while y comes from
		// pointy.
		if (StringUtils2.isNotEmpty(this.bpointy)) {
			d = Double.valueOf(this.bpointy).doubleValue();
		} else if (StringUtils2.isNotEmpty(this.pointy)) {
			d = Double.valueOf(this.pointy).doubleValue();
		}
		return d;
	}

	@Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b5f0c40cac14b19de4db66563259d42",
				4611686018427387904L, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"6b5f0c40cac14b19de4db66563259d42", new Class[0], String.class);
		}
		// Writes the 18-field "&&&" form that Order(String) reads back. playtime goes in slot 4,
		// openTime in slot 16 and passmsg last. Changing the order or count here breaks that
		// constructor.
		String passmsg = StringUtils2.trim(this.passmsg);
		if (StringUtils2.isEmpty(passmsg)) {
			// String.split drops a trailing empty field. That would leave 17 parts, and the
			// constructor would ignore the whole string; a single space keeps the count at 18.
			passmsg = " ";
		}
		StringBuilder buffer = new StringBuilder();
		buffer.append(movielogo).append(SPLITESTR);
		buffer.append(movieName).append(SPLITESTR);
		buffer.append(movieid).append(SPLITESTR);
		buffer.append(mpid).append(SPLITESTR);
		buffer.append(playtime).append(SPLITESTR);
		buffer.append(cinemaName).append(SPLITESTR);
		buffer.append(address).append(SPLITESTR);
		buffer.append(tradeNo).append(SPLITESTR);
		buffer.append(roomname).append(SPLITESTR);
		buffer.append(seat).append(SPLITESTR);
		buffer.append(mobile).append(SPLITESTR);
		// playendtime has no default, so a null value is written as the text "null".
		buffer.append(playendtime).append(SPLITESTR);
		buffer.append(pointx).append(SPLITESTR);
		buffer.append(pointy).append(SPLITESTR);
		buffer.append(bpointx).append(SPLITESTR);
		buffer.append(bpointy).append(SPLITESTR);
		buffer.append(openTime).append(SPLITESTR);

		buffer.append(passmsg);
		return buffer.toString();
	}

	/***
	 * 活动/景点
	 */
	public boolean isActivity() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ef923e5a87d36b2e2006740bac27918",
				4611686018427387904L, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"4ef923e5a87d36b2e2006740bac27918", new Class[0], boolean.class);
		}
		return StringUtils2.isNotEmpty(goodstype) && "activity".equalsIgnoreCase(goodstype);
	}
}
