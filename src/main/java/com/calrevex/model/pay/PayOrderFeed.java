package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

//订单支付
public class PayOrderFeed extends Feed {
	public static ChangeQuickRedirect changeQuickRedirect;
	public List<PayMethod> payMethodList;
	public List<Discount> discountList;
	public List<BindCard> bindCardList;
	public boolean hasBalancePay;//是否有鸽币
	public boolean canUseCardPay;
	public boolean canCancelCardPay;
	public boolean canUseDiscount;
	public boolean canCancelDiscount;
	public boolean canUsePointPay;
	public boolean canCancelPoint;
	public int totalAmount;//订单总金额
	public int discountAmount;//优惠金额
	public int discountNumber;//优惠数目
	public int due;
	public boolean hasRemind;

	//积分抵现
	public int pointvalue;//积分数
	public String pointTitle;
	private List<PayCard> pointYouhuiList;
	public String pointDiscountId;
	public String verifyCode;
	public int POINT_MIN;
	public int POINT_MAX;
	public int remain;

	//支付宝会员
	public String alimember;

	public PayOrderFeed(){
		// If a patch handles construction, the lists below are never created and later add calls
		// would hit null.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60048ea0d709bed9e7685eb3dd38b517", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60048ea0d709bed9e7685eb3dd38b517", new Class[0], Void.TYPE);
			return;
		}
		this.hasBalancePay = false;
		this.canUseCardPay = false;
		// All three cancel flags start true, so isConfirmed is false until each is cleared.
		this.canCancelCardPay = true;
		this.canUseDiscount = false;
		this.canCancelDiscount = true;
		this.canUsePointPay = false;
		this.canCancelPoint = true;
		// Defaults until parsing replaces them.
		this.pointDiscountId = "";
		this.POINT_MIN = 500;
		this.POINT_MAX = 10000;
		this.hasRemind = false;
		this.discountAmount = 0;
		this.discountNumber = 0;
		this.totalAmount = 0;
		this.due = 0;
		discountList = new ArrayList<Discount>();
		payMethodList = new ArrayList<PayMethod>();
		bindCardList = new ArrayList<BindCard>();
		pointYouhuiList = new ArrayList<PayCard>();
	}

	public boolean isAliMember(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b83d5c0e66a15148199997ea91d1afd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b83d5c0e66a15148199997ea91d1afd", new Class[0], Boolean.TYPE);
		}
		boolean flag = false;
		if(StringUtils2.isNotBlank(alimember) && "1".equals(alimember)) flag = true;
		return flag;
	}

	/**
	 * Returns the first discount marked used, in list order, or null when none is.
	 */
	public Discount usedDiscount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9316b293a8fb79d5ef9ba4e8437a77d8", 4611686018427387904L, new Class[0], Discount.class)) {
			return (Discount) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9316b293a8fb79d5ef9ba4e8437a77d8", new Class[0], Discount.class);
		}
		Iterator<Discount> iterator = discountList.iterator();
		while (iterator.hasNext()) {
			Discount d = iterator.next();
			if (d.isUsed()) return d;
		}
		return null;

	}
	
	/**
	 * True only when card, discount and point choices can no longer be cancelled. This method has
	 * no patch hook.
	 */
	public boolean isConfirmed(){
		return !canCancelCardPay && !canCancelDiscount && !canCancelPoint;
	}

	public void resetPayMethodList(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bac64bd85577d250ea64b166b15fcc0", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bac64bd85577d250ea64b166b15fcc0", new Class[0], Void.TYPE);
			return;
		}
		// This swaps in a new list rather than clearing the old one. A list obtained earlier from
		// getPayMethodList keeps its old entries.
		payMethodList= new ArrayList<PayMethod>();
	}

	/**
	 * The flag is overwritten, not combined, so passing false clears a balance option set by
	 * addPayMethod. Entries are not checked for "gewaPay" here.
	 */
	public void addMethodList(List<PayMethod> list, boolean hasBalancePay){
		if (PatchProxy.isSupport(new Object[]{list, new Byte(hasBalancePay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a6abba3f836be853b47d19f0371b08a", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{list, new Byte(hasBalancePay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a6abba3f836be853b47d19f0371b08a", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
			return;
		}
		payMethodList.addAll(list);
		this.hasBalancePay = hasBalancePay;
	}

	public void addPayMethod(PayMethod item){
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f034ccf15776ee9222eed553ea5755a0", 4611686018427387904L, new Class[]{PayMethod.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f034ccf15776ee9222eed553ea5755a0", new Class[]{PayMethod.class}, Void.TYPE);
			return;
		}
		// A "gewaPay" alias only sets the flag and is never stored. The flag is never set back to
		// false by this method.
		if (item.getPayAlias().contains("gewaPay")) this.hasBalancePay = true;
		else payMethodList.add(item);
	}

	public void addBindCard(BindCard card){
		if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "c48d03bca48060bd45a05d0b7e1de28b", 4611686018427387904L, new Class[]{BindCard.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "c48d03bca48060bd45a05d0b7e1de28b", new Class[]{BindCard.class}, Void.TYPE);
			return;
		}
		bindCardList.add(card);
	}

	public void addPointCard(PayCard card){
		if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "f2dbe6e23f39dc91d548448527378187", 4611686018427387904L, new Class[]{PayCard.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "f2dbe6e23f39dc91d548448527378187", new Class[]{PayCard.class}, Void.TYPE);
			return;
		}
		pointYouhuiList.add(card);
	}


	/**
	 * Returns the live list, so clearPointList empties what callers already hold.
	 */
	public List<PayCard> getPointList() {
		return pointYouhuiList;
	}
	public void clearPointList(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9de529bc7e4bbc614ec9192238b16e0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9de529bc7e4bbc614ec9192238b16e0e", new Class[0], Void.TYPE);
			return;
		}
		pointYouhuiList.clear();
	}

	public void addDiscount(Discount item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "aa8cbaa749f8e1444aced2d488ad4fc7", 4611686018427387904L, new Class[]{Discount.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "aa8cbaa749f8e1444aced2d488ad4fc7", new Class[]{Discount.class}, Void.TYPE);
			return;
		}
		discountList.add(item);
	}

	public List<PayMethod> getPayMethodList() {
		return payMethodList;
	}

	/**
	 * Builds a new list on each call, in stored order. The stored list is not changed.
	 */
	public List<PayMethod> getPaymethodSupportBalancePay(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6bf7fb47698eb195a83d714e98417c9", 4611686018427387904L, new Class[0], List.class)) {
			return (List<PayMethod>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6bf7fb47698eb195a83d714e98417c9", new Class[0], List.class);
		}
    	List<PayMethod> items = new ArrayList<PayMethod>();
		for(int i=0;i<payMethodList.size();i++){
			PayMethod method = payMethodList.get(i);
			if(method.isSupportBalance()){
				items.add(method);
			}
		}
		return items;
	}


	public void doSort(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3451e98526ec7f2d81638269957a0f34", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3451e98526ec7f2d81638269957a0f34", new Class[0], Void.TYPE);
			return;
		}
		// For non-members the list keeps its insertion order.
		if(!isAliMember())return;
		// Alipay methods go to the front
		Collections.sort(this.payMethodList, new Comparator<PayMethod>() {
			@Override
			public int compare(PayMethod o1, PayMethod o2) {
				if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "b6b71efb9d54868a830b8aba43aeb1c0", 4611686018427387904L, new Class[]{PayMethod.class, PayMethod.class}, Integer.TYPE)) {
					return (Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "b6b71efb9d54868a830b8aba43aeb1c0", new Class[]{PayMethod.class, PayMethod.class}, Integer.TYPE);
				}
				// Any alias containing "ali" ranks before one without it, and equal pairs return
				// 0. Collections.sort is stable, so order within each group is kept.
				if(o1.getPayAlias().contains("ali")) return o2.getPayAlias().contains("ali") ? 0 : -1;
				else if(o2.getPayAlias().contains("ali")) return 1;
				return 0;
			}

		});
	}

    public int wabi;
    public int bankcharge;
    public int banlance;
}
