package com.calrevex.model;

import java.io.Serializable;

/**
 * Plain serializable holder. Ints read zero when not set.
 */
public class MovieDetaiScore implements Serializable{
	public int value;
	public int percent;
	public int percenY;
	public int percenN;
	public int pointN;
	public int pointY;
	public String name;
	
}
