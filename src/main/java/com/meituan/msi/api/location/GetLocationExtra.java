/*
 * Answer data with address parts, the open city, and nearby areas and places; the last three use
 * nested classes of MsiLocation. The lists stay null unless set, and floor defaults to 0.
 */
package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

/**
 * The Meituan part ("_mt") of a location answer: address, open city and nearby places.
 */
@MsiSupport
public class GetLocationExtra {
    public String adcode;
    public String businessId;
    public long locationUseTime;
    public String fromWhere;
    public String originFrom;
    public String country;
    public String province;
    public String city;
    public String district;
    public String township;
    public String townCode;
    public String detail;
    public String sceneToken;
    public String detailTypeName;
    public int floor;
    public MsiLocation.OpenCity openCity;
    public List<MsiLocation.AoiInfo> aois;
    public List<MsiLocation.PoiInfo> pois;
}
