package com.calrevex.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calrevex.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

@Keep
public class City implements Comparable<City>, Serializable {

    /**
     * Compared with provincename in getFirstCode. Changing it would move hot cities out of their
     * group.
     */
    public final static String HOT_GROUP = "热门城市";//标记那些是热门城市 这个参数不许改动
    public String citycode = "";
    @SerializedName("id")
    public String cityid = "";
    @SerializedName("nm")
    public String cityname = "";
    @SerializedName("py")
    public String shortname = "";
    public String provincename = "";
    @SerializedName("t_flag")
    public String firstCode;
    /**
     * Filled lazily from cityname by getInitials.
     */
    public String initials; //zhangsan --->zs

    public City() {
        super();
    }

    public City(String citycode, String cityname, String provincename, String shortName) {
        this.citycode = citycode;
        this.cityname = cityname;
        this.shortname = shortName;
        this.provincename = provincename;
    }

    /**
     * Unlike the four-argument constructor, this one also sets cityid.
     */
    public City(String cityId, String cityCode, String name, String province, String shortName) {
        this.cityid = cityId;
        this.citycode = cityCode;
        this.cityname = name;
        this.shortname = shortName;
        this.provincename = province;
    }

    /**
     * 检验是否匹配这个城市的首字母
     */
    public boolean compareInitials(String initial) {
        if (initial == null || initial.trim().length() == 0) {
            return false;
        }
        boolean result = false;
        String city_initial = getInitials();
        int length = city_initial.length() < initial.length() ? city_initial.length() : initial.length();
        for (int i = 0; i < length; i++) {
            if (initial.charAt(i) == city_initial.charAt(i)) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getCitycode() {
        // Falls back to cityid when citycode is empty.
        return  TextUtils.isEmpty(citycode)?cityid:citycode;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    /**
     * A value parsed from t_flag is returned unchanged. Otherwise the result is cached: HOT_GROUP,
     * "", or the first letter of shortname in upper case ("beijing" gives "B"). A first character
     * that is not a letter returns "" without caching, so it is worked out again on every call.
     */
    public String getFirstCode() {
        if (firstCode == null) {
            if (HOT_GROUP.equals(provincename)) {
                firstCode = HOT_GROUP;
            } else if (shortname == null || shortname.trim().length() == 0) {
                firstCode = "";
            } else {
                char firstCodeChar = shortname.trim().substring(0, 1).charAt(0);
                Pattern pattern = Pattern.compile("^[A-Za-z]+$");
                if (pattern.matcher(Character.toString(firstCodeChar)).matches()) {
                    firstCode = Character.toString(firstCodeChar).toUpperCase();
                } else {
                    return "";
                }
            }
        }
        return firstCode;
    }

    /**
     * Shares the firstCode field with getFirstCode, so whichever runs first fixes the value for
     * both.
     */
    public String getFirstCodeV2() {
        if (firstCode == null) {
            firstCode = getProvincename();
        }
        return firstCode;
    }

    public String getInitials() {
        if (initials == null) {
            initials = StringUtils.getInitials(cityname);
        }
        return initials;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getShortname() {
        return shortname;
    }

    @Override public int hashCode() {
        return super.hashCode();
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setFirstCode(String firstCode) {
        this.firstCode = firstCode;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    @Override public String toString() {
        return "YPCityResponseBean [citycode=" + citycode
                + ", cityname=" + cityname + ", provincename=" + provincename
                + ", shortname=" + shortname + "]";
    }

    @Override
    public int compareTo(City another) {
        return this.getFirstCode().compareToIgnoreCase(another.getFirstCode());
    }

    public String dramacityid;
}
