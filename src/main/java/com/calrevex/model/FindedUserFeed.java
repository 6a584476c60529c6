package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class FindedUserFeed extends Feed{

	private List<Member> findedUsers;
	private int total;
	private String info;
	
	public FindedUserFeed() {
		info = "";
		findedUsers = new ArrayList<Member>();
	}
	
	public void addFindedUser(Member friend) {
		findedUsers.add(friend);
	}

	public List<Member> getList() {
		return findedUsers;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	public int getTotal() {
		return total;
	}
	
	public void setInfo(String info) {
		this.info = info;
	}
	
	/**
	 * Spelled getInfol; returns info, which starts as "" while total starts at 0.
	 */
	public String getInfol() {
		return info;
	}
}
