package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 获得支付方式
 * 
 */
public class DiscountFeed extends Feed {
	private static final long serialVersionUID = 1L;

	/**
	 * The count tracks the list size only while items are added through addItem.
	 */
	private int discountCount;
	private List<Discount> discountList;
	/**
	 * Stays null unless setPointDiscount is called.
	 */
	private PointDiscount pointDiscount;
	private String isCardUseEnable;
	
	public DiscountFeed() {
		super();
		this.discountCount = 0;
		this.discountList = new Vector<Discount>();
	}
	public PointDiscount getPointDiscount() {
		return pointDiscount;
	}
	public void setPointDiscount(PointDiscount pointDiscount) {
		this.pointDiscount = pointDiscount;
	}
	public void addItem(Discount item) {
		discountList.add(item);
		discountCount++;
	}

	public List<Discount> getDiscountList() {
		return this.discountList;
	}

	public int getDiscountCount() {
		return this.discountCount;
	}

	public void setCardDiscount(String isCardUseEnable) {
		this.isCardUseEnable = isCardUseEnable;
	}

	public boolean isCardDiscountEnable() {
		// Only exactly "1" enables card use; "true" or "01" do not.
		if (StringUtils2.isNotBlank(isCardUseEnable) && "1".equals(isCardUseEnable)) {
			return true;
		}
		return false;
	}

	/**
	 * Created on the first addBindCard call. Until then getBindCard returns null while
	 * getBindCardSize returns 0.
	 */
	private List<BindCard> bindCardList;

	public void addBindCard(BindCard v) {
		if (bindCardList == null) {
			bindCardList = new ArrayList<BindCard>();
		}
		bindCardList.add(v);
	}

	public int getBindCardSize() {
		if (bindCardList != null) {
			return bindCardList.size();
		}
		return 0;
	}

	public List<BindCard> getBindCard() {
		return bindCardList;
	}
}
