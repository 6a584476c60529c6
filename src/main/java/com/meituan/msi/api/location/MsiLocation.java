package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

/**
 * Plain mutable holder filled by the location source. GetLocationResponse and LocationChangeEvent
 * each copy a different subset of it.
 */
public class MsiLocation {
    public String businessId;

    public String coordType;

    public double longitude;

    public double latitude;

    public int errorCode;

    public float accuracy;

    public int statusCode;

    public String originFrom;

    public float bearing;

    public double altitude;

    public float speed;

    public long timestamp;

    public long gpsTime;

    public int floor;

    public String adcode;

    public String country;

    public String province;

    /**
     * 城市信息
     */
    public String city;

    public String district;

    public String township;

    public String townCode;

    public String detail;

    public String sceneToken;

    public String detailTypeName;

    public String fromWhere;

    public long locationUseTime;

    /**
     * openCity, pois and aois may be null. GetLocationResponse copies them only when they are
     * non-null.
     */
    public OpenCity openCity;

    /**
     * Copied lists keep these same element objects, so changing an element here also changes it in
     * any response built from this location.
     */
    public List<PoiInfo> pois;

    public List<AoiInfo> aois;

    public String indoorType;


    @MsiSupport
    public static class OpenCity {
        public String pinyin;
        public String name;
        public long districtId;
        public long originCityId;

        public String frontAreaName;
        public long frontAreaId;

        public long mtId;
        public long dpId;
        public String dpDistrictId;
        public String dpName;
        public String dpPinyin;
    }

    @MsiSupport
    public static class PoiInfo {

        public long id;

        public String name;

        public String pName;

        public String location;

        public double distance;

        public String type;

        public String pNewTypeName;

        public String pId;

        public String pDpId;

        public String pMtId;
    }

    @MsiSupport
    public static class AoiInfo {

        public long id;

        public String name;

        public String location;

        public double distance;

        public String type;
    }
}
