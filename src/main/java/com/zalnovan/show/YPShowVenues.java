package com.zalnovan.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Plain venue holder with no logic beyond accessors. Every field is a String or an int, so Java
 * serialization needs nothing from other classes.
 */
public class YPShowVenues implements UnProguardable, Serializable {

    /**
     * When PatchProxy reports a replacement, that dispatch stands in for this constructor; the
     * normal body is empty.
     */
    public YPShowVenues() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dad17887f9eab5e5ce7dea3cc1a4ba9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dad17887f9eab5e5ce7dea3cc1a4ba9", new Class[0], Void.TYPE);
        }
    }

    private String addr;
    private String address_detail;
    private String city_id;
    private String city_name;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String id;
    /**
     * is_follow, on_show_num, stage, audit_status, venue_type and activities_num read 0 when never
     * set, so 0 cannot be told apart from an absent value.
     */
    private int is_follow;
    /**
     * Latitude and longitude are kept as strings; any numeric use has to parse them and cope with
     * null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String metro;
    private String mobile;
    private String name;
    private int on_show_num;
    private String provice_id;
    private String provice_name;
    private int stage;
    private String tel;
    private String transit;
    private String district_name;
    private String district_id;
    /**
     * description and desc are separate fields with separate accessors, as are addr and
     * address_detail, and tel and mobile; setting one never fills the other.
     */
    private String description;
    private String feature;
    private String desc;
    /**
     * coordinate is separate as well; nothing here keeps it consistent with latitude and
     * longitude.
     */
    private String coordinate;
    private int audit_status;
    private int venue_type;
    private int activities_num;


    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOn_show_num(int on_show_num) {
        this.on_show_num = on_show_num;
    }

    public void setActivities_num(int activities_num) {
        this.activities_num = activities_num;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public int getVenue_type() {
        return venue_type;
    }

    public void setVenue_type(int venue_type) {
        this.venue_type = venue_type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getTransit() {
        return transit;
    }

    public void setTransit(String transit) {
        this.transit = transit;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }
    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }


    public String getAddress_detail() {
        return address_detail;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDescription() {
        return description;
    }

    public int getOn_show_num() {
        return on_show_num;
    }

    public int getActivities_num() {
        return activities_num;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public String getProvice_id() {
        return provice_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getMobile() {
        return mobile;
    }
}
