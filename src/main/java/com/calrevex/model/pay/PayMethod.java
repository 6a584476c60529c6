package com.calrevex.model.pay;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class PayMethod implements Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -6820709592143947313L;

	/**
	 * 支付标识(alipay man/gewa weixin android/ios/web Wap(可默认))
	 */
	private String payName;

	private String payAlias;

	/**
	 * 支付说明
	 */
	private String payDesc;
	
	/**
	 * Counts only addItem calls. setSubList swaps the list without touching this, so
	 * getSubPayMethodCount can differ from the size of subList.
	 */
	private int count;
	/**
	 * 推荐
	 */
	private boolean isRecomand = false;
	public String iconflag;
	/**
	 * 是否支持余额
	 */
	private boolean supportBalance = false;
	/**
	 * 支付方式图标
	 */
	public String paymethodIcon = "";
	/**
	 * 子支付方式
	 */
	public List<SubPayMethod> subList = new Vector<SubPayMethod>(0);

	public PayMethod() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a360f7624f0c5932233894b2ac08ccbe",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"a360f7624f0c5932233894b2ac08ccbe", new Class[0], void.class);
		}
	}

	public List<SubPayMethod> getSubList() {
		return subList;
	}
	public int addItem(SubPayMethod p) {
		if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false,
				"9eac867122915c3608db78ade08b0433", 4611686018427387904L, new Class[]{SubPayMethod.class}, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false,
					"9eac867122915c3608db78ade08b0433", new Class[]{SubPayMethod.class}, int.class);
		}
		subList.add(p);
		count++;
		return count;
	}

	/**
	 * Returns the same live list as getSubList, not a copy.
	 */
	public List<SubPayMethod> getSubPayMethodList() {
		return subList;
	}
	
	public int getSubPayMethodCount() {
		return count;
	}

	/**
	 * subList starts as an empty Vector. This may replace it with any list, including null, which
	 * addItem would then fail on.
	 */
	public void setSubList(List<SubPayMethod> subList) {
		this.subList = subList;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String desc) {
		this.payDesc = desc;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String name) {
		this.payName = name;
	}

	public String getPayAlias() {
		return payAlias;
	}

	public void setPayAlias(String payAlias) {
		this.payAlias = payAlias;
	}

	public void setRecomand(boolean isRecomand) {
		this.isRecomand = isRecomand;
	}

	public boolean getRecomand() {
		return isRecomand;
	}
	
	/**
	 * Case-sensitive substring test anywhere in the alias: "alipay" and "xali" match, "AliPay"
	 * does not. A null or empty alias gives false.
	 */
	public boolean isAliPayMethod() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1244cac145ee58b0bc34cab90c77c0a1",
				4611686018427387904L, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"1244cac145ee58b0bc34cab90c77c0a1", new Class[0], boolean.class);
		}
		return StringUtils2.isNotEmpty(payAlias) && payAlias.contains("ali");
	}
	public void setIconFlag(String flag){
		this.iconflag = flag;
	}
	/**
	 * This can only switch support on. "1" or "true" in any case sets it, and anything else leaves
	 * the previous value, so once true it never goes back to false.
	 */
	public void setBalanceSupport(String support){
		if (PatchProxy.isSupport(new Object[]{support}, this, changeQuickRedirect, false,
				"290fb5b53aae48c6242bb6b65de07fb1", 4611686018427387904L, new Class[]{String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{support}, this, changeQuickRedirect, false,
					"290fb5b53aae48c6242bb6b65de07fb1", new Class[]{String.class}, void.class);
			return;
		}
		if(StringUtils2.isNotEmpty(support) && ("1".equalsIgnoreCase(support) || "true".equalsIgnoreCase(support))){
			this.supportBalance = true;
		}
	}
	
	public boolean isSupportBalance(){
		return this.supportBalance;
	}
}
