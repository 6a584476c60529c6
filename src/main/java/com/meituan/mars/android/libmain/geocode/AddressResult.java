/*
 * A mutable result holder whose text fields are never null: they start empty, and every setter
 * turns null into an empty string.
 */
package com.meituan.mars.android.libmain.geocode;

/** A reverse geocoded address; errorCode 0 means found. */
public class AddressResult {

    public static final int OK = 0;
    public static final int NOT_FOUND = 1;

    /**
     * A new result reads as NOT_FOUND until setErrorCode(OK) is called. setErrorCode stores any
     * int without checking it.
     */
    private int errorCode = NOT_FOUND;
    /**
     * The empty defaults mean a NOT_FOUND result still returns usable, empty strings.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String detail = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = nn(country);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = nn(province);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = nn(city);
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = nn(district);
    }

    /** Street and number. */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = nn(detail);
    }

    /**
     * Shared by all setters to keep getters from ever returning null.
     */
    private static String nn(String s) {
        return s != null ? s : "";
    }
}
