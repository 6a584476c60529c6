package com.calbefen.model.theatre;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 演出场馆实体类
 */

@Keep
public class YPShowVenues implements Serializable {

    /**
     * 场馆名称
     */
    public String name;
    /**
     * 场馆地址
     */
    public String addr;

    /**
     * 省id
     */
    public String provice_id;

    /**
     * 市Id
     */
    public String city_id;

    /**
     * 区Id
     */
    public String district_id;

    /**
     * 省份
     */
    public String provice_name;

    /**
     * 市名称
     */
    public String city_name;


    /**
     * 区名称
     */
    public String district_name;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;


    /**
     * 经纬度
     */
    public String coordinate;

    /**
     * 场馆Id
     */
    public String id;

    /**
     * tel and mobile are separate values with no formatting or fallback between them.
     */
    public String tel;
    public String mobile;

    /**
     * 是否关注
     */
    public int is_follow;

    /**
     * 详细地址
     */
    public String address_detail;

    public String desc;

    public String feature;

    /**
     * 场馆描述
     */
    public String description;

    /**
     * 审核状态
     */
    public int audit_status;


    public String transit;
    public String metro;

    /**
     * 舞台数量
     */
    public int stage;

    /**
     * 活动数量
     */
    public int activities_num;

    /**
     * 在售演出数量
     */
    public int on_show_num;

    /**
     * 场馆类型
     */
    public int venue_type;

    /**
     * Getters return the stored field as it is, with no derived value and no null handling.
     */
    public String getAddr() {
        return addr;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public int getActivities_num() {
        return activities_num;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    /**
     * Stored on its own. Setting latitude or longitude does not update coordinate, and
     * setCoordinate does not update them.
     */
    public String getCoordinate() {
        return coordinate;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * desc, description and feature are three separate fields; none falls back to another.
     */
    public String getDescription() {
        return description;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getFeature() {
        return feature;
    }

    public String getId() {
        return id;
    }

    /**
     * Plain int, so it is 0 when never set; this class does not read it anywhere.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMetro() {
        return metro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getOn_show_num() {
        return on_show_num;
    }

    public String getProvice_id() {
        return provice_id;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public int getStage() {
        return stage;
    }

    public String getTel() {
        return tel;
    }

    public String getTransit() {
        return transit;
    }

    public int getVenue_type() {
        return venue_type;
    }


    public void setActivities_num(int activities_num) {
        this.activities_num = activities_num;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Does not parse or split the value into latitude and longitude.
     */
    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn_show_num(int on_show_num) {
        this.on_show_num = on_show_num;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTransit(String transit) {
        this.transit = transit;
    }


    public void setVenue_type(int venue_type) {
        this.venue_type = venue_type;
    }

}
