package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class LocationChangeEvent extends BaseLocationResponse {
    public LocationChangeExtra _mt;
    /**
     * msiLocation must not be null. Only four extra fields are carried over.
     */
    public LocationChangeEvent(MsiLocation msiLocation) {
        super(msiLocation);
        _mt = new LocationChangeExtra();
        _mt.indoorType = msiLocation.indoorType;
        _mt.fromWhere = msiLocation.fromWhere;
        // statusCode is an int, so it is never null and holds 0 unless set.
        _mt.statusCode = msiLocation.statusCode;
        _mt.businessId = msiLocation.businessId;
    }

    @MsiSupport
    public static class LocationChangeExtra {
        public String indoorType;
        public String fromWhere;
        public int statusCode;
        public String businessId;
    }
}
