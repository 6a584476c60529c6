package org.teldetix.playsdk.kdb;

import java.util.Date;

import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.NetWorkTypeUtils;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * Holds one buffering event plus device and profile data, and renders them as a single
 * tab-separated record through toString.
 */
public class BufferStatistics {
	
	protected static final String TAB = "\t";
    private String platform, os, version, appKey, netWorkType, userAgent, ppUid, imei, macAddr, openUDID;
    private int bufferType, bufferCount;
    private long bufferStartTime, bufferEndTime, playDuration;
    private StringBuffer bufferTimestamps;
    
	public BufferStatistics() {
		this(0,0,0);
	}
	
	/**
	 * Reads ConstansManager.mProfile and the current network type once, so the profile must be set
	 * before construction. A later network change is not reflected in this record.
	 */
	public BufferStatistics(long start, long end, int type) {
		this.bufferStartTime = start;
		this.bufferEndTime = end;
		this.imei = StringUtils.encoding(ConstansManager.mProfile.imei);
		this.os = ConstansManager.mProfile.os;
		this.version = "1.0.0";
		this.appKey = "YOUR_APP_KEY";
		this.netWorkType = NetWorkTypeUtils.getNetWorkType(ConstansManager.getContext());
		this.platform = ConstansManager.mProfile.platform;
		this.userAgent = ConstansManager.mProfile.ua;
		this.bufferCount = 0;
		this.bufferTimestamps = new StringBuffer();
		this.ppUid = "";
		this.bufferType = type;
		this.openUDID = ConstansManager.mProfile.openUDID;
		this.macAddr = ConstansManager.mProfile.macAddr;
	}
	
	public void setPPUid(String uid) {
		this.ppUid = uid;
	}
	
	public void setPlayDuration(long playDuration) {
		this.playDuration = playDuration; 
	}
	
	@Override
	public String toString() {
		StringBuffer kdbInfo = new StringBuffer();
        // The append order sets the column layout of the record. The leading timestamp is taken
        // when toString runs, not when the event was created.
        kdbInfo.append(StringUtils.dataFormat(new Date(), "yyyy-MM-dd HH:mm:ss.S")).append(TAB);
        kdbInfo.append(imei).append(TAB);
        kdbInfo.append(platform).append(TAB);
        kdbInfo.append(os).append(TAB);
        kdbInfo.append(userAgent).append(TAB);
        kdbInfo.append(netWorkType).append(TAB);
        kdbInfo.append(ppUid).append(TAB);
        kdbInfo.append(version).append(TAB);
        
        kdbInfo.append(this.bufferStartTime).append(TAB);
        kdbInfo.append(this.bufferEndTime).append(TAB);
        kdbInfo.append(this.playDuration).append(TAB);
        kdbInfo.append(this.bufferType).append(TAB);
        kdbInfo.append(this.bufferCount).append(TAB);
        String timestamps = bufferTimestamps.toString();
        // drop the trailing comma
        timestamps = StringUtils.isEmpty(timestamps)?"":timestamps.substring(0, timestamps.length()-1);
        kdbInfo.append(timestamps).append(TAB);
        kdbInfo.append(appKey).append(TAB);
        // Only macAddr and openUDID default to ""; a null in the other string fields is appended
        // by StringBuffer as the text "null".
        kdbInfo.append(StringUtils.toStr(macAddr, "")).append(TAB);
        kdbInfo.append(StringUtils.toStr(openUDID, ""));
		return kdbInfo.toString();
	}
	
	/**
	 * The count and the timestamp list grow together, so bufferCount always equals the number of
	 * entries in the timestamp column.
	 */
	public void updateBufferCount() {
		this.bufferTimestamps.append(System.currentTimeMillis()+",");
		this.bufferCount += 1;
	}

}
