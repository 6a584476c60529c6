package com.calrevex.model;

import java.io.Serializable;

/**
 * Mutable holder that DrawHandler fills one field per parsed child element.
 */
public class Draw implements Serializable {

	public String drawId;
	
	public String drawName;
	
	public String drawType;
}
