package com.calbefen.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class YPAddressInfo implements Serializable, CommonModel{

	public String id;
	/**
	 * The int id arrives here and afterAnalyze turns it into the string id.
	 */
	@SerializedName("recipientAddressId")
	public int recipientAddressId;
	@SerializedName("postCode")
	public String post_code;
	public String created;
	@SerializedName("cityName")
	public String city_name;
	@SerializedName("districtName")
	public String district_name;
	public String open_id;
	@SerializedName("provinceName")
	public String province_name;
	@SerializedName("detailedAddress")
	public String addr;
	@SerializedName("recipientMobileNo")
	public String recv_mobile;
	@SerializedName("recipientName")
	public String recv_person;
	@SerializedName("provinceRegionCode")
	public String province_id;
	public int visible;
	/** 0为非默认 1为默认地址*/
	@SerializedName(value = "default", alternate = "isDefault")
	public int is_default;
	@SerializedName("districtRegionCode")
	public String district_id;
	@SerializedName("cityRegionCode")
	public String city_id;
	/** 本地算出来的 full_addr*/
	public String full_addr;

	/**
	 * Only 1 means default. 0, 2 or a missing key (0) all give false.
	 */
	public boolean isDefaultAddress()
	{
		if(1 == is_default)
			return true;
		return false;
	}

	/**补充解析字段*/
	@Override
	public void afterAnalyze() {
		full_addr = province_name + city_name + district_name +addr;
		this.id = String.valueOf(recipientAddressId);
	}
}
