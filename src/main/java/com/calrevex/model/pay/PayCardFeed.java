package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

/**
 * 支付卡管理
 *
 */
public class PayCardFeed extends unnamed.CardListFeed {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 6633361806264603570L;
	/**
	 * 数量
	 */
	private int payCardCount;
	/**
	 * 支付卡的所有内容
	 */
	private List<PayCard> payCardList;
	
	public PayCardFeed(){
		super();
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a777d0076e49da63aa1d7f4dff56793d",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"a777d0076e49da63aa1d7f4dff56793d", new Class[0], void.class);
			// When a patch handles construction, the count and list below are not set here and the
			// list stays null.
			return;
		}
		payCardCount = 0;
		payCardList = new Vector<PayCard>(0);
	}
	/**
	 * 添加一个PayCard的信息
	 */
	public int addItem(PayCard p) {
		if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false,
				"15637c75a27d1702bfb631921b94b2e3", 4611686018427387904L, new Class[]{PayCard.class}, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false,
					"15637c75a27d1702bfb631921b94b2e3", new Class[]{PayCard.class}, int.class);
		}
		payCardList.add(p);
		payCardCount++;
		return payCardCount;
	}
	public List<PayCard> getPayCardList() {
		return payCardList;
	}


	public int getPayCardCount() {
		return payCardCount;
	}


	/** The cards for the older card pages, which read this answer as unnamed.CardListFeed / PayCardFeed. */
	@Override
	protected List<PayCard> payCards() {
		return payCardList;
	}

}
