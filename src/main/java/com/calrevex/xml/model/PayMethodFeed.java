package com.calrevex.xml.model;

import com.calrevex.model.pay.PayMethod;

import com.calrevex.model.Feed;

import com.calrevex.util.StringUtils;

import java.util.List;
import java.util.Vector;

/**
 * 支付方式集合
 */
public class PayMethodFeed extends Feed{
	
	private int payMethodCount = 0;
	
	public String tradeNo; //返回出票交易号
	
	public String totalAmout;//商品价格
	
	public String discountAmount;//折扣价格
	
	public String due;//应付价格
	
	public String alimember;//''' 1 可用支付宝 0 不可用支付宝
	
	public String status;// 订单状态
	
	/**
	 * 用于记录是否展示过支付页面图标,缺省认为是没有展示过的
	 */
	 public boolean iconflag = false;
	private List<PayMethod> payMethods = new Vector<PayMethod> (0);
	
	/**
	 * Whatever is added while the count is 0 is marked recommended, including the first method
	 * added after delBalancePay empties the list.
	 */
	public int addItem(PayMethod payMethod){
		if(payMethodCount == 0){
			payMethod.setRecomand(true);
		}
		payMethods.add(payMethod);
		payMethodCount=payMethodCount+1;
		return payMethodCount;
	}
	
	public List<PayMethod> getPayMethodList(){
		return payMethods;
	}

	public int getPayMethodCount() {
		return payMethodCount;
	}
	
	public boolean isAliMember(){
		return (StringUtils.isNotBlank(alimember)) && ("1".equals(alimember));
	}
	
	/**
	 * Zero unless alimember is exactly "1"; otherwise counts aliases containing "ali" anywhere.
	 */
	public int getAliPayMethodSize(){
		int size = 0;
		if(isAliMember()){
			for(int i=0; i<payMethodCount; i++){
				if(payMethods.get(i).getPayAlias().contains("ali")){
					size = size+1;
				}
			}
		}
		return size;
	}
	
	public void delBalancePay() {
		for(int i=0; i<payMethodCount; i++){
			PayMethod payMethod = payMethods.get(i);
			if (payMethod.getPayAlias().contains("gewaPay")) {
				payMethods.remove(payMethod);
				payMethodCount = payMethodCount - 1;
				// Stops after the first match, so only one "gewaPay" method is removed and the
				// loop never reads past the shortened list.
				break;
			}
		}
	}

}
