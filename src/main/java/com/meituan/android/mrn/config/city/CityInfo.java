/*
 * Plain mutable holder of a city's id, name, pinyin and coordinates as doubles.
 */
package com.meituan.android.mrn.config.city;

/** A city as MRN pages receive it. */
public class CityInfo {
    public long id;
    public String name;
    public String pinyin;
    public double lat;
    public double lng;
}
