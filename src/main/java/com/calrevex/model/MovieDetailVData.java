package com.calrevex.model;

import java.io.Serializable;
import java.util.List;

public class MovieDetailVData implements Serializable{

	/**
	 * list is null until assigned. There is no empty default.
	 */
	public List<Comment> list;
}
