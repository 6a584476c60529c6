package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

public class PayFeed extends Feed {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;

	public final static String TN = "tn";
    /**
     * 接口ID
     */
    public final static String BARGAINOR = "bargainor_id";
	// QQ
    public final static String QQ_BARGAINOR = "bargainor_id";
    public final static String QQ_APPID = "appid";
    public final static String QQ_TOKENID = "token_id";
    public final static String QQ_SIGN = "sign";
	// 微信
	public final static String WX_SIGN = "sign";
	public final static String WX_PARTNER_ID = "partnerid";
	public final static String WX_PREPAY_ID = "prepayid";
	public final static String WX_NONCESTR = "noncestr";
	public final static String WX_TIMESTAMP = "timestamp";
	public final static String WX_APP_ID = "appid";
	public final static String WX_APP_KEY = "appkey";
    public final static String WX_PACKAGE = "package";

	// bank
	public final static String USERID = "user_id";
	public final static String TOKENID = "token_id";
	public final static String TIMESTAMP = "timestamp";
	public final static String BANKTYPE = "bank_type";
	
	/**
	 * SIGN, QQ_SIGN and WX_SIGN share the value "sign", just as QQ_APPID and WX_APP_ID share
	 * "appid". getPayValue cannot tell such keys apart.
	 */
	public final static String SIGN = "sign";

    /**
     * 根据uid查询银联已绑定银行卡
     */
    public final static String QRY_BANKCARD_SIGN = "qryBankcardSign";

	/**
	 * 支付详情
	 */
	private int payCount;
	private List<Pay> payList;
	/**
	 * 价格
	 */
	public String totalAmout;
	public String discountAmount;
	public String tradeNo;
	public String due;
	public String requestMethod;

	public PayFeed() {
		super();
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eda67dea989682cadc1c148b0019c76e",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"eda67dea989682cadc1c148b0019c76e", new Class[0], void.class);
			// A patched constructor returns here, so payList stays null and getPayValue then
			// returns null.
			return;
		}
		payCount = 0;
		payList = new Vector<Pay>(0);
	}

	public int addItem(Pay p) {
		if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false,
				"6bbf89cdc5fbc73396124a661ecd74d8", 4611686018427387904L, new Class[]{Pay.class}, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false,
					"6bbf89cdc5fbc73396124a661ecd74d8", new Class[]{Pay.class}, int.class);
		}
		payList.add(p);
		// The count only follows adds made here. Changes made through the list from getPayList are
		// not counted.
		payCount++;
		return payCount;
	}

	public List<Pay> getPayList() {
		return payList;
	}

	public int getPayCount() {
		return payCount;
	}

	/**
	 * Looks only at the first Pay's parameters, matches names ignoring case and returns the first
	 * hit. Returns null when the list is empty, its first entry is null, paraName is empty, or
	 * nothing matches.
	 */
	public String getPayValue(String paraName) {
		if (PatchProxy.isSupport(new Object[]{paraName}, this, changeQuickRedirect, false,
				"e049e015c967fa8e39e06436404a18c6", 4611686018427387904L, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{paraName}, this, changeQuickRedirect, false,
					"e049e015c967fa8e39e06436404a18c6", new Class[]{String.class}, String.class);
		}
		String value = null;
		if (payList != null && !payList.isEmpty() && payList.get(0) != null
				&& !StringUtils2.isEmpty(paraName)) {
			List<PayParam> params = payList.get(0).getPayParams();
			PayParam param;
			for (int i = 0; i < params.size(); i++) {
				param = params.get(i);
				if (paraName.equalsIgnoreCase(param.getParamName())) {
					return param.getParamValue();
				}
			}
		}
		return value;
	}
}
