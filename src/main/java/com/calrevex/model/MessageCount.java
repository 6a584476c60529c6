package com.calrevex.model;

/**
 * Holds the system, instant and interaction values as raw strings.
 */
public class MessageCount extends Feed {
	private static final long serialVersionUID = 1L;
	
	public String system;
	public String instant;
	public String interaction;

	public MessageCount(){
		
	}
}
