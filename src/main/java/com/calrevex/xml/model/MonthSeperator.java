package com.calrevex.xml.model;

/**
 * Used as a section header in the parsed future-movie list, with monthDes as its label.
 */
public class MonthSeperator {
	public String monthDes;
	public MonthSeperator(String monthDes) {
		super();
		this.monthDes = monthDes;
	}
}
