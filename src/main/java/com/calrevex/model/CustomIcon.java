package com.calrevex.model;

import java.io.Serializable;

/**
 * One tab's label with its unselected and selected icon images.
 */
public class CustomIcon implements Serializable{

	public String tabname;
	public String normalImage;//未选中icon
	public String selectedImage;//选中icon
}
