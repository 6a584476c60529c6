/*
 * Holds one reverse-geocode answer that Gson fills from JSON. Two fields take other key names
 * through SerializedName, and the rest match keys named like the field under Gson's default
 * naming. Every field is a public string, null when its key is absent.
 */
package com.sankuai.meituan.mapsdk.search.geocode;

import com.google.gson.annotations.SerializedName;

/** One answer of a reverse geocode: the address at a position and its parts. */
public final class ReGeocode {

    @SerializedName("formatted_address")
    public String address;
    public String country;
    public String province;
    public String city;
    public String district;
    public String township;
    public String street;
    public String number;
    @SerializedName("adcode")
    public String adminCode;
    /** "longitude,latitude" */
    public String location;

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public String getAdminCode() {
        return adminCode;
    }

    /**
     * Returns the raw string with longitude first, unlike LatLngPoint, so split it at the comma
     * and swap the parts before building one.
     */
    public String getLocation() {
        return location;
    }
}
