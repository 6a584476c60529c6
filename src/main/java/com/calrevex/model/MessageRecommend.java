package com.calrevex.model;

import java.io.Serializable;

/**
 * Plain serializable holder. time stays the raw string as received.
 */
public class MessageRecommend implements Serializable {
	
	public String title;
	public String body;
	public String time;
}
