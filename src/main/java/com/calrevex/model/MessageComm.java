package com.calrevex.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageComm implements Serializable{
	public int itemType;
	public String id;
	public String messageid;
	public String logo;
	public String tag;
	public String title;
	public String body;
	//1:细娱乐与世界接轨 2:途乐网 3:顽乐网 4:葩园网  5:G票网
	//6:新闻消息  7：活动消息 8：交互消息  9:未读通知条数
	public int type;
	public String addtime;
	
	public String time;//通知消息发送时间，系统当前时间
	public String read;//已读未读标记
	public int year;
	public int month;
	public int day;
	
/*****   ---------------------消息详情   ----------------------------------   */
	//消息交互信息item--------------状态改变
	public String cinemaId;
	public String cinema;
	public String theatrenames;

	
	public String smalllogo;
	public String starttime;
	public String vailtime;
	
	//消息系统推送-------------影片上映
	public String movieName;
	public String movieId;
	
	//顽乐演出 新加示例
	public String relateid;
	public String playtime;
	public String relatename;
	
	public String url;//系统消息，有的消息带url
	public boolean isReaded = true;
	//葩园          话剧ID和类型
	public String dramaid;
	public String dramatype;
	public String dramalogo;

	public ArrayList<MessageComm> links;//消息详情接口Response中返回links（link）
	public MessageComm group;//消息详情接口Response中返回group（group元素）
	private boolean isFirst = false;
	public boolean isFirst(){
		return isFirst;
	}
	
	public void setFirst(boolean b){
		isFirst = b;
	}
	
	public boolean isInitTime;

	public boolean isThisYear;
	public boolean isToday;
	
	/**
	 * Parses time as epoch milliseconds and splits it into year, month and day in the device time
	 * zone. isToday and isThisYear are then judged against serverTime, not the device clock.
	 */
	public void initTime(long serverTime){
		// An empty time returns early and leaves isInitTime as it was, false unless set before, so
		// isSameDay stays false.
		if(TextUtils.isEmpty(time)) return;
		try {
			long now = Long.valueOf(time);
			Calendar calendar = Calendar.getInstance();
			Date nowDate = new Date(now);
			calendar.setTime(nowDate);
			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so January gives 0 + 1 = 1 and month runs 1 to 12.
			month = calendar.get(Calendar.MONTH)+1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			
			Date serverDate = new Date(serverTime);
			calendar.setTime(serverDate);
			int serverY = calendar.get(Calendar.YEAR);
			int serverM = calendar.get(Calendar.MONTH)+1;
			int serverD = calendar.get(Calendar.DAY_OF_MONTH);
			//判断是不是今天发布的消息
			isToday = (serverY == year && month == serverM  && day == serverD);
			isThisYear = (serverY == year );
			isInitTime = true;
		} catch (Exception e) {
			isInitTime = false;
		}
	}
	
	/**
	 * Both messages must have parsed their time. Otherwise unset zero dates would count as equal.
	 */
	public boolean isSameDay(MessageComm msg){
		if(msg.isInitTime && isInitTime){
			if(msg.year == year && msg.month == month && msg.day == day) return true;
		}
		return false;
	}
}
