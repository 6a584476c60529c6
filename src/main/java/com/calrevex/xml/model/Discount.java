package com.calrevex.xml.model;

import java.io.Serializable;

public class Discount implements Serializable {

	private String id;// 优惠id
	private String description;// 优惠描述
	private String isenable;// 是否可用 1：可用 0：不可用

	private String title; // 优惠描述
	private String cancelable;//是否可配置使用,'1':'可选','0':'不可选'
	
	/**
	 * These are public and outside the getter/setter pairs. isPoint starts false and
	 * usedDiscountId starts null until set.
	 */
	public boolean isPoint = false;
	public String usedDiscountId;//适用于积分选择优惠

	public String getCancelable() {
		return cancelable;
	}

	public void setCancelable(String cancelable) {
		this.cancelable = cancelable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsenable() {
		return isenable;
	}

	public void setIsenable(String isenable) {
		this.isenable = isenable;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
