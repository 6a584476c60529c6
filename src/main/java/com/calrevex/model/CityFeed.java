package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

/**
 * Feed of cities; cityCount counts only cities accepted by addItem.
 */
public class CityFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private int cityCount;
    private List<City> cityList;

    public CityFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b4d3b92319e656dc617ce594881de25", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b4d3b92319e656dc617ce594881de25", new Class[0], Void.TYPE);
            return;
        }
        this.cityCount = 0;
        this.cityList = new Vector(0);
    }

    /**
     * Returns the live list; cities added through it are not counted in cityCount.
     */
    public List<City> getCityList() {
        return this.cityList;
    }

    /**
     * Returns null, not an empty array, when there are no cities.
     */
    public City[] getCityListArray() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a82369c602512dfce769d20c98f802b", 4611686018427387904L, new Class[0], City[].class)) {
            return (City[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a82369c602512dfce769d20c98f802b", new Class[0], City[].class);
        } else if (this.cityList == null || this.cityList.size() == 0) {
            return null;
        } else {
            int size = this.cityList.size();
            City[] cityArr = new City[size];
            while (i < size) {
                cityArr[i] = this.cityList.get(i);
                i++;
            }
            return cityArr;
        }
    }

    /**
     * Rejects a city missing its code, name, province name or short name, and returns 0 without
     * storing it. Otherwise returns the new count, which is 1 after the first accepted city.
     */
    public int addItem(City city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, changeQuickRedirect, false, "0e586b67e7f3a1cec647e4e017c5f67c", 4611686018427387904L, new Class[]{City.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{city}, this, changeQuickRedirect, false, "0e586b67e7f3a1cec647e4e017c5f67c", new Class[]{City.class}, Integer.TYPE)).intValue();
        }
        if (city != null && (StringUtils2.isEmpty(city.getCitycode()) || StringUtils2.isEmpty(city.cityname) || StringUtils2.isEmpty(city.provincename) || StringUtils2.isEmpty(city.shortname))) {
            return 0;
        }
        this.cityList.add(city);
        this.cityCount++;
        return this.cityCount;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public City getCity(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "73084a73be7de078ec595e918bb3cec9", 4611686018427387904L, new Class[]{Integer.TYPE}, City.class)) {
            return (City) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "73084a73be7de078ec595e918bb3cec9", new Class[]{Integer.TYPE}, City.class);
        }
        return this.cityList.get(i);
    }

    public int getCityCount() {
        return this.cityCount;
    }
}
