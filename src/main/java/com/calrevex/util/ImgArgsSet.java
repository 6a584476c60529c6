package com.calrevex.util;

/**
 * Pair of size strings around a key size: high is the next larger and low the next smaller. Either
 * can equal the key.
 */
public class ImgArgsSet {
	public ImgArgsSet(String high,String low){
		this.high=high;
		this.low=low;
	}
	public String high;
	public String low;
}
