package com.calrevex.model.pay;

import com.calrevex.model.Feed;

/**
 * Amounts are kept as strings, and callers must parse them before doing arithmetic.
 */
public class SpCodeUseFeed extends Feed {
	public String totalfee;
	public String discount;
	public String discountamount;
	public String due;
	public String discountid;
	public String tradeno;
	public String totalAmount;
}
