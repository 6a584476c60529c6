package com.sankuai.meituan.mapsdk.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.mapsdk.internal.BannerView;
import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

/**
 * 描述: 通过地址匹配的地址对象
 */
public final class Geocode implements android.os.Parcelable {

    /**
     * 地址名
     */
    @SerializedName("formatted_address")
    public String address;
    /**
     * 省名
     */
    public String province;
    /**
     * 省编
     */
    @SerializedName("pcode")
    public String provCode;
    /**
     * 地级市
     */
    public String city;
    /**
     * 城市代码
     */
    @SerializedName("citycode")
    public String cityCode;
    /**
     * 区编码
     */
    @SerializedName("areacode")
    public String areaCode;
    /**
     * 区名称
     */
    public String district;
    /**
     * 行政区划代码
     */
    @SerializedName("adcode")
    public String adminCode;
    /**
     * 街道名称
     */
    public String township;
    /**
     * 街道编码
     */
    @SerializedName("towncode")
    public String townCode;
    /**
     * 道路名称
     */
    public String street;
    /**
     * 楼号
     */
    public String number;
    /**
     * 地理坐标
     */
    public String location;
    /**
     * 匹配级别
     */
    public String level;

    public int confidence;
    public int comprehension;
    /**
     * Cache of the parsed location. It is filled only by getLocation and is never written to a
     * parcel or printed by toString.
     */
    public LatLngPoint latLngPoint;

    /**
     * Reads fields in exactly the order writeToParcel writes them: fourteen strings, then
     * confidence, then comprehension. Any added, removed or reordered field must change both
     * methods together, or every later field is read from the wrong slot. latLngPoint is not in
     * the parcel, so it is null here and getLocation rebuilds it from location.
     */
    public Geocode(Parcel parcel) {
        address = parcel.readString();
        province = parcel.readString();
        provCode = parcel.readString();
        city = parcel.readString();
        cityCode = parcel.readString();
        areaCode = parcel.readString();
        district = parcel.readString();
        adminCode = parcel.readString();
        township = parcel.readString();
        townCode = parcel.readString();
        street = parcel.readString();
        number = parcel.readString();
        location = parcel.readString();
        level = parcel.readString();
        confidence = parcel.readInt();
        comprehension = parcel.readInt();
    }

    public String getAddress() {
        return address;
    }

    public String getAdminCode() {
        return adminCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getComprehension() {
        return comprehension;
    }

    public int getConfidence() {
        return confidence;
    }

    public String getDistrict() {
        return district;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Parses location on first use and keeps the result. setLocation does not clear this cache, so
     * after a successful parse later location changes are not seen here. A null parse result is
     * not cached, so parsing is tried again on the next call.
     */
    public LatLngPoint getLocation() {
        if (latLngPoint == null) {
            latLngPoint = BannerView.parseLatLng(location);
        }

        return latLngPoint;
    }

    public String getNumber() {
        return number;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getTownship() {
        return township;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminCode(String adminCode) {
        this.adminCode = adminCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setComprehension(int comprehension) {
        this.comprehension = comprehension;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNumber(String hno) {
        this.number = hno;
    }

    public void setProvCode(String pcode) {
        this.provCode = pcode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTownCode(String towncode) {
        this.townCode = towncode;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    @Override
    public String toString() {
        return "GeoCode{" +
                "address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", provCode='" + provCode + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", district='" + district + '\'' +
                ", adminCode='" + adminCode + '\'' +
                ", township='" + township + '\'' +
                ", townCode='" + townCode + '\'' +
                ", street='" + street + '\'' +
                ", number='" + number + '\'' +
                ", location='" + location + '\'' +
                ", level='" + level + '\'' +
                ", confidence=" + confidence +
                ", comprehension=" + comprehension +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: same fields, same order, same write/read
        // types. latLngPoint is left out because it is derived from location.
        dest.writeString(this.address);
        dest.writeString(this.province);
        dest.writeString(this.provCode);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        dest.writeString(this.areaCode);
        dest.writeString(this.district);
        dest.writeString(this.adminCode);
        dest.writeString(this.township);
        dest.writeString(this.townCode);
        dest.writeString(this.street);
        dest.writeString(this.number);
        dest.writeString(this.location);
        dest.writeString(this.level);
        dest.writeInt(this.confidence);
        dest.writeInt(this.comprehension);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, so its read order applies.
     */
    public static final Parcelable.Creator<Geocode> CREATOR = new Parcelable.Creator<Geocode>() {
        @Override
        public Geocode createFromParcel(Parcel source) {
            return new Geocode(source);
        }

        @Override
        public Geocode[] newArray(int size) {
            return new Geocode[size];
        }
    };
}
