package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DramaTypeListFeed extends YPResponse implements CommonModel, Serializable{
	/**
	 * afterAnalyze expects this list non-null; a JSON null for "data" would make its loop throw.
	 */
	@SerializedName("data")
	private List<DramaType> mDramaTypeList;
	
	public DramaTypeListFeed(){
		
		mDramaTypeList = new ArrayList<DramaType>();
	}
	public void addDramaType(DramaType dramaType){
		
		mDramaTypeList.add(dramaType);
	}


	public List<DramaType> getmDramaTypeList() {
		return mDramaTypeList;
	}


	@Override
	public void afterAnalyze() {
		// Repeats DramaType.afterAnalyze per item; a missing id or count becomes the string
		// "null".
		for (int n=0; n<mDramaTypeList.size(); n++) {
			DramaType mDramaType = mDramaTypeList.get(n);
			mDramaType.dramaType = String.valueOf(mDramaType.categoryId);
			mDramaType.item_count = String.valueOf(mDramaType.performanceQuantities);
		}
	}
}
