package com.calbefen.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MemberAddress implements Serializable, CommonModel{
	/**
	 * Gson uses this no-arg constructor, so initializers such as visible = 1 apply when a key is
	 * absent.
	 */
	public MemberAddress() {

	}

	/**收货地址适配*/
	public MemberAddress(YPAddressInfo info)
	{
		defaultAddress = info.isDefaultAddress();
		addressid = info.id;
		postalcode = info.post_code;
		cityname = info.city_name;
		countyname = info.district_name;
		provincename = info.province_name;
		address = info.addr;
		realname = info.recv_person;
		mobile = info.recv_mobile;
		provincecode = info.province_id;
		cityid = info.city_id;
		visible = info.visible;
		countyId = info.district_id;
		is_default = info.is_default;
		full_addr = info.full_addr;
		created = info.created;
	    open_id = info.open_id;
	}

	/**
	 * This key is unannotated, so it binds to the JSON keys "defaultAddress", "visible" and
	 * "isUpdate" by field name.
	 */
	public boolean defaultAddress;
	@SerializedName("recipientAddressId")
	public String addressid;

	@SerializedName("postCode")
	public String postalcode;
	@SerializedName("cityName")
	public String cityname;
	@SerializedName("districtName")
	public String countyname;
	public int visible = 1;
	@SerializedName("provinceName")
	public String provincename;
	@SerializedName("detailedAddress")
	public String address;
	@SerializedName("recipientName")
	public String realname;
	@SerializedName("recipientMobileNo")
	public String mobile;
	@SerializedName("provinceRegionCode")
	public String provincecode;
	@SerializedName("cityRegionCode")
	public String cityid;
	public boolean isUpdate;

	@SerializedName("districtRegionCode")
	public String countyId;
	@SerializedName("isDefault")
	public int is_default;
	public String open_id;
	public String full_addr;
	public String created;

	@Override
	public void afterAnalyze() {
		full_addr = provincename + cityname + countyname + address;
	}
}
