package com.calrevex.model;

import java.io.Serializable;

/**
 * Divider line look; color, margin and size all default to 0.
 */
public class DivideInfo implements Serializable {

	/**
	 * 分割线属性
	 */
	 
	//1.分割线颜色
    public int color;
	//2.分割线左右边距
	public int margin;
    //3.分割线尺寸
    public int size;
}
