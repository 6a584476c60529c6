package com.calrevex.model;

import java.util.ArrayList;
import java.util.List;

public class MessageFeed extends Feed{
	private static final long serialVersionUID = 1L;
	public List<Message> msgList;
	
	public MessageFeed(){
		msgList = new ArrayList<Message>();
	}
	
	public void addMessage(Message msg){
		msgList.add(msg);
	}
	
	public List<Message> getMsgList(){
		return msgList;
	}
	
	public void setMsgList(List<Message> msgList){
		this.msgList = msgList;
	}
	
	/**
	 * Rebuilds the list if setMsgList left it null. addMessage has no such guard.
	 */
	public void addAll(List<Message> list){
		if(msgList == null) msgList = new ArrayList<Message>();
		msgList.addAll(list);
	}
	
	public Message getItem(int position){
		// A negative position gives null. A position past the end still throws.
		return position>=0?msgList.get(position):null;
	}
}
