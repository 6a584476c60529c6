package com.calbefen.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AddAddressRequest implements Serializable {
    public int recipientAddressId;
    public String recipientName;//收货人名字
    public String provinceRegionCode;
    public String cityRegionCode;
    public String districtRegionCode;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String detailedAddress;//详细地址
    public String recipientMobileNo;
    public int isDefault;// 1默认0非默认
    public String postCode;//邮编
}
