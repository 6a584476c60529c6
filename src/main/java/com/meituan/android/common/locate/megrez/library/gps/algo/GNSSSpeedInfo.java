package com.meituan.android.common.locate.megrez.library.gps.algo;

/**
 * Pairs a speed with a timestamp. The speed is compared against 8 m/s, and the timestamp against
 * System.currentTimeMillis().
 */
public  class GNSSSpeedInfo{

	public double gpsspeed;

	/**
	 * 定位的时间戳长度
	 */
	public long timestamp;

	public GNSSSpeedInfo(double gpsspeed, long timestamp) {
		this.gpsspeed = gpsspeed;
		this.timestamp = timestamp;
	}

	public double getGpsspeed() {
		return gpsspeed;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setGpsspeed(double gpsspeed) {
		this.gpsspeed = gpsspeed;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
