package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

import java.util.ArrayList;
import java.util.List;

@MsiSupport
public class GetLocationResponse extends BaseLocationResponse {
    public GetLocationExtra _mt;

    /**
     * msiLocation must not be null. Values are copied once here, so later changes to msiLocation's
     * own fields do not reach this response.
     */
    public GetLocationResponse(MsiLocation msiLocation) {
        super(msiLocation);
        this._mt = new GetLocationExtra();
        _mt.adcode = msiLocation.adcode;
        _mt.businessId = msiLocation.businessId;
        _mt.locationUseTime = msiLocation.locationUseTime;
        _mt.fromWhere = msiLocation.fromWhere;
        _mt.originFrom = msiLocation.originFrom;
        _mt.city = msiLocation.city;
        _mt.township = msiLocation.township;
        _mt.detail = msiLocation.detail;
        _mt.country = msiLocation.country;
        _mt.district = msiLocation.district;
        _mt.province = msiLocation.province;
        _mt.townCode = msiLocation.townCode;
        _mt.sceneToken = msiLocation.sceneToken;
        _mt.detailTypeName = msiLocation.detailTypeName;
        _mt.floor = msiLocation.floor;
        // A null openCity, aois or pois in the source leaves the matching _mt field null rather
        // than empty.
        if(msiLocation.openCity != null) {
            // A fresh OpenCity is filled field by field, so this response and the source never
            // share the same OpenCity object.
            _mt.openCity = new MsiLocation.OpenCity();
            configOpenCity(_mt.openCity, msiLocation.openCity);
        }
        if(msiLocation.aois != null) {
            // The list is new, but it holds the same AoiInfo/PoiInfo objects as the source, so
            // editing an element shows in both.
            _mt.aois = new ArrayList<>();
            configAois(_mt.aois, msiLocation.aois);
        }
        if(msiLocation.pois != null) {
            _mt.pois = new ArrayList<>();
            configPois(_mt.pois, msiLocation.pois);
        }
    }


    /**
     * A shallow copy: it appends the source elements themselves, not copies of them.
     */
    private void configAois(List<MsiLocation.AoiInfo> origin, List<MsiLocation.AoiInfo> msiLocation) {
        origin.addAll(msiLocation);
    }

    private void configOpenCity(MsiLocation.OpenCity origin, MsiLocation.OpenCity msiLocation) {
        origin.dpPinyin = msiLocation.dpPinyin;
        origin.originCityId = msiLocation.originCityId;
        origin.dpName = msiLocation.dpName;
        origin.name = msiLocation.name;
        origin.dpDistrictId = msiLocation.dpDistrictId;

        origin.mtId = msiLocation.mtId;
        origin.dpId = msiLocation.dpId;
        origin.frontAreaId = msiLocation.frontAreaId;
        origin.frontAreaName = msiLocation.frontAreaName;
        origin.pinyin = msiLocation.pinyin;
        origin.districtId = msiLocation.districtId;
    }

    private void configPois(List<MsiLocation.PoiInfo> origin, List<MsiLocation.PoiInfo> mtLocation) {
        origin.addAll(mtLocation);
    }
}
