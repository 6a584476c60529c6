package com.calrevex.model;

import java.io.Serializable;

/**
 * imgsrc starts as an empty string rather than null.
 */
public class ADImage implements Serializable {
	public String imgsrc = "";
}
