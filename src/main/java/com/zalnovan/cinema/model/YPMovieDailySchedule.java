package com.zalnovan.cinema.model;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YPMovieDailySchedule implements UnProguardable, Serializable {

	private static final transient String AGENT_ID_WANDA = "5";

	/**
	 * 影厅名称
	 */
	public String roomName;
	/**
	 * 影厅编号
	 */
	public String roomId;
	/**
	 * 当前条目日期
	 */
	public transient String day;
	/**
	 * 会员票价
	 */
	public String memShowPri;
	/**
	 * 影院停售时间
	 */
	public int stopTm; //单位：分钟
	/**
	 * 影片编号
	 */
	public String mpId;
	/**
	 * 影院编号
	 */
	public String bisId;
	/**
	 * 对应供应商影院编号
	 */
	public String bisMpId;
	/**
	 * 服务器端影院编号
	 */
	public String bisServerId;
	/**
	 * 加收挂服务费 单位:元
	 */
	public String lagu;
	/**
	 * 当日最低折扣
	 */
	public String disFlag;
	/**
	 * 是否为电子优惠券
	 */
	public int isDis;
	/**
     * Description: 优惠卡显示数据
     */
	public int isCalc;
	/**
	 * 是否高级版
	 */
	public String type;
	/**
     * Description: 跨区销售价
     */
	public String crossPri;
	
	/**
     * Description: 拍客标签
     */
	public String starMeetTag;
	/**
     * Description: 返会员卡标签
     */
	public String cardTag;
	
    /**
     * 时间戳 10位
     */
	public long stUnixTm;  // 时间戳
	/**
	 * 开始时间
	 */
	public String time;    // 展映时间
	/**
	 * 结束时间
	 */
	public long endUnixTm;
    /**
     * 版本名称
     */
	public String showDesc;
    /**
     * 特殊影厅标记
     */
	public List<YPCinemaRoomSpecial> roomSpecial;
    /**
     * 座位状态（1-较少、2-无）
     */
	public int seatStatus;
    /**
     * 价格(元)
     */
	public String showPri;

	/**
	 * These are transient and skipped by serialization, so they come back as null, 0 or false.
	 */
	public transient String playEndTime;  //结束时间
	public transient int topFlag; //表示第一组的第一条
	public transient boolean endFlag;  //表示下一组出现了
	private transient String endTimeStr;

	//获取结束时间
	public String getEndTime() {
		// Computed once and cached, so a later change to endUnixTm is not reflected. endUnixTm is
		// in seconds and the device time zone is used; an end at 9:05 gives "09:05".
		if(TextUtils.isEmpty(endTimeStr)) {
			Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
			calendar.setTimeInMillis(endUnixTm * 1000);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			String hours = hour < 10 ? "0"+hour : ""+hour;
			String mins = min < 10 ? "0"+min : ""+min;
			endTimeStr = hours+":"+mins;
		}
		return endTimeStr;
	}

	/**
	 * Low seats is reported only while the show is still on sale.
	 */
	public boolean isSeatNervous(){ //紧张
		return seatStatus == 1 && canSale();
	}

	/**
	 * stopTm is in minutes and the timestamps are in seconds. A show 1800 s away with stopTm 20
	 * (1200 s) is still on sale, and being exactly at the limit counts as on sale.
	 */
	public boolean canSale(){
        return (stUnixTm - System.currentTimeMillis() / 1000 >= stopTm * 60);
	}

	public boolean isNoSeat(){
		return seatStatus == 2;
	}
}
