package com.calrevex.xml.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DateLineData implements Serializable {

	private String type;
	private String title;
	private String time;
	private String description;
	private String status;
	/**
	 * Values must be Serializable for a DateLineData to serialize, since this map is part of its
	 * state.
	 */
	private Map<String,Object> extraData=new HashMap<String,Object>();
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void addExtraData(String key,Object value){
		extraData.put(key,value);
	}
	
	/**
	 * Returns null both for a missing key and for a key stored with a null value.
	 */
	public Object getExtra(String key){
		return extraData.get(key);
	}
	
	public void removieExtra(String key){
		extraData.remove(key);
	}
	
	/**
	 * Only replaces an existing key; an absent key stays absent. The stored value is always a
	 * String.
	 */
	public void updateExtra(String key,String value){
		if(extraData.containsKey(key)){
			extraData.remove(key);
			extraData.put(key, value);
		}
	}
	
}
