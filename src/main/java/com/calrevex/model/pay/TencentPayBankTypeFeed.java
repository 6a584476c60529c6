package com.calrevex.model.pay;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 财付通支付
 */
public class TencentPayBankTypeFeed extends Feed {
	/**
	 * Both lookups below scan this list in order, so the first entry of a type wins and later
	 * duplicates are never returned.
	 */
	private static final long serialVersionUID = -9158872979156902342L;
	private List<TencentPayBankType> bankTypes;
	private final String DEBIT_TYPE = "DEBIT";
	private final String CREDIT_TYPE = "CREDIT";
	
	public TencentPayBankTypeFeed(){
		bankTypes = new ArrayList<TencentPayBankType>();
	}
	
	public List<TencentPayBankType> getBankTypes() {
		return bankTypes;
	}
	/**
	 * Stored as given, not copied; it must not be null, since both lookups iterate it.
	 */
	public void setBankTypes(List<TencentPayBankType> bankTypes) {
		this.bankTypes = bankTypes;
	}
	
	public void addTencentPayBankType(TencentPayBankType tpt){
		bankTypes.add(tpt);
	}
	
	/**
	 * 储蓄卡
	 * @return
	 */
	public TencentPayBankType getDebitBanks(){
		// The type is matched ignoring case. Returns null when the list is empty or holds no debit
		// entry.
		for(TencentPayBankType tpt: bankTypes){
			if(DEBIT_TYPE.equalsIgnoreCase(tpt.getTypeval())){
				return tpt;
			}
		}
		return null;
	}
	
	/**
	 * 信用卡
	 * @return
	 */
	public TencentPayBankType getCreditBanks(){
		// Same rule as the debit lookup: the first case-insensitive "CREDIT" match, or null.
		for(TencentPayBankType tpt: bankTypes){
			if(CREDIT_TYPE.equalsIgnoreCase(tpt.getTypeval())){
				return tpt;
			}
		}
		return null;
	}
}
