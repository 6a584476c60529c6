package com.calrevex.model.pay;

import com.calrevex.model.Feed;

import java.util.List;
import java.util.Vector;

/**
 * 撤消支付卡返回结果
 * 
 */
public class CancelPayCardFeed extends Feed {

	private static final long serialVersionUID = 1L;
	/**
	 * The count tracks the list size only while items are added through addItem.
	 */
	private int cancelPayCardCount;
	private List<CancelPayCard> cancelPayCardList;

	public CancelPayCardFeed() {
		super();
		this.cancelPayCardCount = 0;
		// A Vector with initial capacity zero; it grows on the first add.
		this.cancelPayCardList = new Vector<CancelPayCard>(0);
	}

	public void addItem(CancelPayCard cancelPayCard) {
		cancelPayCardList.add(cancelPayCard);
		cancelPayCardCount++;
	}

	public List<CancelPayCard> getCancelPayCardList() {
		return this.cancelPayCardList;
	}

	public int getCancelPayCardCount() {
		return this.cancelPayCardCount;
	}
}
