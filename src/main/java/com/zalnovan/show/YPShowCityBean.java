package com.zalnovan.show;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * city_id is a String while city_id_movie is an int, so the two ids cannot be compared directly.
 */
public class YPShowCityBean implements UnProguardable, Serializable {

    private String city_id;
    private int city_id_movie;
    private String city_name;
    private String city_name_en;
    private String city_name_movie;
    /**
     * is_hot and sort_order are kept as Strings. Compare them as text, where "10" sorts before
     * "9".
     */
    private String is_hot;
    private String province_id;
    private String sort_order;
    private String zip_code;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getCity_id_movie() {
        return city_id_movie;
    }

    public void setCity_id_movie(int city_id_movie) {
        this.city_id_movie = city_id_movie;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public void setCity_name_en(String city_name_en) {
        this.city_name_en = city_name_en;
    }

    public String getCity_name_movie() {
        return city_name_movie;
    }

    public void setCity_name_movie(String city_name_movie) {
        this.city_name_movie = city_name_movie;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    /**
     * Every String field is wrapped in single quotes and city_id_movie is not. A null String
     * prints as null inside the quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("YPShowCityBean{");
        sb.append("city_id='").append(city_id).append('\'');
        sb.append(", city_id_movie=").append(city_id_movie);
        sb.append(", city_name='").append(city_name).append('\'');
        sb.append(", city_name_en='").append(city_name_en).append('\'');
        sb.append(", city_name_movie='").append(city_name_movie).append('\'');
        sb.append(", is_hot='").append(is_hot).append('\'');
        sb.append(", province_id='").append(province_id).append('\'');
        sb.append(", sort_order='").append(sort_order).append('\'');
        sb.append(", zip_code='").append(zip_code).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
