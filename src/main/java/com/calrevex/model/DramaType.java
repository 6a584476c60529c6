package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * <br>目前支持的剧种类型
 *
 */

public class DramaType implements CommonModel, UnProguardable,Serializable{

	@SerializedName("categoryId")
	public Integer categoryId;
	@SerializedName("categoryName")
	public String name;
	@SerializedName("performanceQuantities")
	public Integer performanceQuantities;
	
	@SerializedName("url")
	public String url;
	
	@SerializedName("sort")
	public String sort;
	
	public String imge;
	
	//intent 需要的参数
	public String dramaType;
	
	//当前值
	public String item_count;
	
	/**
	 * Runs after parsing to fill the string fields from the parsed numbers.
	 */
	@Override
	public void afterAnalyze() {
		// String.valueOf on a null Integer gives the text "null", not null.
		this.dramaType = String.valueOf(this.categoryId);
		this.item_count = String.valueOf(this.performanceQuantities);
	}
	
}
