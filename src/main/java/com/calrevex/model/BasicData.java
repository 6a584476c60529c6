package com.calrevex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Timing and domain settings for one entry. Per the field notes, the times are minutes held as
 * text.
 */
public class BasicData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String validTime="";//数据有效期(分)
	public String methodTime="";//方法的有效期(分)
	public String domainData="";//方法所在地区
	public String type="";//参数模式(0:http 1:https)

	private List<String> ipList;
	private List<String> methodList;

	public BasicData() {
		ipList = new ArrayList<String>();
		methodList = new ArrayList<String>();
	}

	public void addIpItem(String item) {
		ipList.add(item);
	}

	/**
	 * Returns the live list, so changes made by callers show up in this object.
	 */
	public List<String> getIpsList() {
		return ipList;
	}

	public void addMethodItem(String item) {
		methodList.add(item);
	}

	public List<String> getMethodList() {
		return methodList;
	}
}
