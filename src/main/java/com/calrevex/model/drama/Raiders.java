package com.calrevex.model.drama;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Raiders implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;
	public String raidersType;
	public String content;
	/**
	 * Starts as an empty list, so items can be appended without a null check.
	 */
	public List<ContentItem> contentItems = new ArrayList<>();
}
