package com.calrevex.model;

import com.calrevex.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterMemo implements Serializable {

	public String from = "";
	// 0 再未点击是否～显示～的筛选框时，置为0
	// 1 在再未点击是否～显示～的筛选框，以影院列表加载状态置为1
	// 2 在点击是否～显示～的筛选框内置为2
	public int quyuPage;
	public int quyuNum;
	public int characterNum;
	public int serviceNum;
	public int timeNum;
	public int brandNum;
	public String quyuName;
	public String quyuId;
	public String characterName;
	public String characterId;
	public String serviceName;
	public String serviceId;
	public String timeName;
	public String timeId;
	public HashMap<String, String> lastFilterMap = new HashMap<String, String>();

	private List<SubWay> subWayList = new ArrayList<SubWay>();
	private List<County> countyList = new ArrayList<County>();
	private List<Area> areaList = new ArrayList<Area>();

	// 初始化过滤申请状态
	public FilterMemo() {
		clearMemo();
	}

	/**
	 * Resets only the counters; names, ids, quyuPage and cached lists are kept.
	 */
	public void clearMemoLabelSelect() {
		quyuNum = 0;
		characterNum = 0;
		serviceNum = 0;
		timeNum = 0;
		brandNum = 0;
	}
	
	/**
	 * Leaves from and lastFilterMap alone; clear() empties the lists in place, so a list passed to
	 * a setter is emptied too.
	 */
	public void clearMemo() {
		quyuPage = 0;
		quyuNum = 0;
		characterNum = 0;
		serviceNum = 0;
		timeNum = 0;
		brandNum = 0;

		quyuName = "";
		quyuId = "";
		characterName = "";
		characterId = "";
		serviceName = "";
		serviceId = "";
		timeName = "";
		timeId = "";
		
		subWayList.clear();
		countyList.clear();
		areaList.clear();
	}

	/**
	 * Ignores from, lastFilterMap and the cached lists; StringUtils2.isEmpty decides what counts
	 * as empty.
	 */
	public boolean isClear() {
		if (quyuPage == 0 && quyuNum == 0
				&& characterNum == 0 && serviceNum == 0
				&& timeNum == 0 && brandNum == 0 && StringUtils2.isEmpty(quyuName)
				&& StringUtils2.isEmpty(quyuId)
				&& StringUtils2.isEmpty(characterName)
				&& StringUtils2.isEmpty(characterId)
				&& StringUtils2.isEmpty(serviceName)
				&& StringUtils2.isEmpty(serviceId) && StringUtils2.isEmpty(timeName)
				&& StringUtils2.isEmpty(timeId))
			return true;
		return false;
	}

	/**
	 * Only quyuNum counts; a quyuName or quyuId alone does not mark an area selected.
	 */
	public boolean isAreaSelected() {
		if (quyuNum != 0) {
			return true;
		}
		return false;
	}

	public List<SubWay> getSubWayListCache() {
		return subWayList;
	}

	public List<County> getCountyListCache() {
		return countyList;
	}

	public List<Area> getAreaListCache() {
		return areaList;
	}

	public void setSubWayListCache(List<SubWay> subWayList) {
		this.subWayList = subWayList;
	}

	public void setCountyListCache(List<County> countyList) {
		this.countyList = countyList;
	}

	public void setAreaListCache(List<Area> areaList) {
		this.areaList = areaList;
	}

}
