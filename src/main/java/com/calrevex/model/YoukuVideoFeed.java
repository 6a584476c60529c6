package com.calrevex.model;

public class YoukuVideoFeed extends Feed{

	private static final long serialVersionUID = -8850537286874553491L;
	
	/**
	 * Starts non-null, so callers can read without a null check until a null is set.
	 */
	private YoukuVideo youkuVideo = new YoukuVideo();

	public YoukuVideo getYoukuVideo() {
		return youkuVideo;
	}

	public void setYoukuVideo(YoukuVideo youkuVideo) {
		this.youkuVideo = youkuVideo;
	}

}
