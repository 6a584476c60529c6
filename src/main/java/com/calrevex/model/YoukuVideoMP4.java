package com.calrevex.model;

import java.io.Serializable;

public class YoukuVideoMP4  implements Serializable {
	/**
	 * Kept as text, exactly as received.
	 */
	private String totolsecond;
	private String url;
	
	public String getTotolsecond() {
		return totolsecond;
	}
	public void setTotolsecond(String totolsecond) {
		this.totolsecond = totolsecond;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
