package com.calrevex.xml.model;

import com.calrevex.model.pay.PointDiscount;

import com.calrevex.model.Feed;

import com.calrevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DiscountFeed extends Feed{

	private int discountCount = 0;

	private List<Discount> discountList = new Vector<Discount> ();

	private String cardDiscount;//是否可选会员卡优惠

	private List<BindCard> bindCards;//绑定的卡和优惠
	
	private PointDiscount pointDiscount;
	
	public PointDiscount getPointDiscount() {
		return pointDiscount;
	}

	public void setPointDiscount(PointDiscount pointDiscount) {
		this.pointDiscount = pointDiscount;
	}

	/**
	 * discountCount only tracks items added here. Adding through the list from getDiscountList
	 * leaves the count behind.
	 */
	public void addItem(Discount discount){
		discountList.add(discount);
		discountCount=discountCount+1;
	}

	public List<Discount> getDiscountList(){
		return discountList;
	}

	public int getDiscountCount() {
		return discountCount;
	}


	public void setCardDiscount(String cardDiscount) {
		this.cardDiscount = cardDiscount;
	}

	/**
	 * True only for the exact string "1"; null, blank or any other value gives false.
	 */
	public boolean isCardDiscountEnable() {
		return StringUtils.isNotBlank(cardDiscount) && "1".equals(cardDiscount);
	}

	public void addBindCard(BindCard bcard) {
		if (bindCards == null) {
			bindCards = new ArrayList<BindCard>();
		}

		bindCards.add(bcard);
	}

	public int getBindCardSize() {
		if (bindCards == null) {
			return 0;
		}

		return bindCards.size();
	}

	/**
	 * Returns null, not an empty list, until addBindCard is first called. getBindCardSize gives 0
	 * in that case.
	 */
	public List<BindCard> getBindCard() {
		return bindCards;
	}


}
