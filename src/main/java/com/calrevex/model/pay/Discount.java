package com.calrevex.model.pay;

import com.calrevex.util.StringUtils2;

import java.io.Serializable;

/**
 * 付款方式
 * 
 */
public class Discount implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String description;

	private boolean isenable;
	/** 是否需要spcode **/
	public String needSpcode;
	/** 是否需绑定手机 **/
	public String needBindMobile;
	/** 是否可取消 **/
	private boolean cancelable;
	public boolean isPoint;

	private String title;

	/** 是否提醒 **/
	public String remind;
	/** 已使用的折扣id **/
	public String usedDiscountId;
	/** 用于验证密码可以的url **/
	public String validUrl;

	public Discount() {
		super();
		// Flags start false, so an absent value in the response leaves them off.
		this.isenable = false;
		this.cancelable = false;
		this.isPoint=false;

	}

	public boolean needBindMobile() {
		return "1".equalsIgnoreCase(needBindMobile);
	}

	public boolean hasSpCode() {
		// Accepts "1" or "true" ignoring case. needBindMobile() accepts only "1".
		if ("1".equalsIgnoreCase(needSpcode)) {
			return true;
		}
		if ("true".equalsIgnoreCase(needSpcode)) {
			return true;
		}
		return false;
	}

	public boolean isReminder() {
		// Any non-blank remind value counts as a reminder.
		return StringUtils2.isNotBlank(remind);
	}

	public boolean isUsed() {
		return StringUtils2.isNotBlank(usedDiscountId);
	}

	/** 是否可以取消 **/
	public boolean getCancelable() {
		return this.cancelable;
	}

	public void setCancelable(String m) {
		// Blank input is ignored, and no input sets the flag back to false. Once true, it stays
		// true.
		if (!StringUtils2.isNotBlank(m)) {
			return;
		}
		if (("true".equalsIgnoreCase(m)) || ("1".equalsIgnoreCase(m))) {
			this.cancelable = true;
		}
	}

	public String getId() {
		return this.id;
	}

	public void setId(String v) {
		id = v;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String v) {
		description = v;
	}

	public boolean getIsenable() {
		return this.isenable;
	}

	public void setIsenable(String v) {
		if (!StringUtils2.isNotBlank(v))
			return;
		if (("true".equalsIgnoreCase(v)) || ("1".equalsIgnoreCase(v))) {
			this.isenable = true;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
