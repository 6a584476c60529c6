package com.calrevex.model;

import java.io.Serializable;

public class YoukuVideo implements Serializable{
	public String duration;
	
	public String status;
	
	public String stream3gp;
	
	public String stream3gp_rtsp;
	
	public String stream3gphd;
	
	public String stream3gphd_rtsp;
	
	public String streamm3u8;
	
	/**
	 * Never null unless replaced.
	 */
	public YoukuVideoMP4 youkuVideoMp4 = new YoukuVideoMP4();

	/**
	 * streamm3u8 and youkuVideoMp4 are left out of this text.
	 */
	@Override
	public String toString() {
		return "YoukuVideo [duration=" + duration + ", status=" + status
				+ ", stream3gp=" + stream3gp + ", stream3gp_rtsp="
				+ stream3gp_rtsp + ", stream3gphd=" + stream3gphd
				+ ", stream3gphd_rtsp=" + stream3gphd_rtsp + "]";
	}
}
