package com.calrevex.model;

/**
 * One shape serves both adding and updating: recipientAddressId 0 adds a new address, and any
 * other id updates that address.
 */
public class AddAddressRequest {
    public String recipientName; //":"收件人姓名",
    public String recipientMobileNo; // ":"收件人联系方式",
    public int recipientAddressId; // "地址ID，新增地址为0，更新地址为地址id",
    public String provinceRegionCode; //":"省级行政编码",
    public String provinceName; //":"省级行政名称",
    public String cityRegionCode; //":"市级行政编码",
    public String cityName; //":"市级行政名称",
    public String districtRegionCode; //":"区级行政编码",
    public String districtName; //":"区级行政名称",
    public String detailedAddress; //":"详细地址",
    public int isDefault; //":"是否默认地址 0否 1是",
    public String postCode; //":"邮编 淘宝购物需要 非必填",
}
