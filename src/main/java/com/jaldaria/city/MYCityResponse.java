package com.jaldaria.city;

import com.calrevex.model.City;
import com.calrevex.util.AppConfig2;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * cts holds the raw cities. calrevexCity is the display list that updateData builds from them.
 */
public class MYCityResponse extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<City> cts;
    public List<City> calrevexCity;

    public MYCityResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb738a254f812885dec531eb43bde79b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb738a254f812885dec531eb43bde79b", new Class[0], Void.TYPE);
        }
    }

    public List<City> getCts() {
        return cts;
    }

    public void setCts(List<City> cts) {
        this.cts = cts;
    }

    public List<City> getCityList() {
        return calrevexCity;
    }

    /**
     * Hot cities are added first, so they head the list. The list is never cleared, so each
     * further call appends duplicates.
     */
    public void updateData() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35c83375cde7f3d733a4abbd06fe27eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35c83375cde7f3d733a4abbd06fe27eb", new Class[0], Void.TYPE);
        } else {
            insertHotCity();
            attachFirstWord();
        }
    }

    private void insertHotCity() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6cef94263e11188a4b8cee5a78aab75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6cef94263e11188a4b8cee5a78aab75", new Class[0], Void.TYPE);
            return;
        }
        if (calrevexCity == null) {
            calrevexCity = new ArrayList();
        }
        List<String> hotcities = Arrays.asList(AppConfig2.HOT_CITIES);
        // cts must be non-null here; the explicit null check is only in attachFirstWord.
        for (City gct : cts) {
            // Matching is by exact, case-sensitive city name against HOT_CITIES.
            if (hotcities.contains(gct.getCityname())) {
                // This is a new object, so the letter that attachFirstWord later writes into the
                // original does not change this entry.
                City city = new City(gct.getCityid(), gct.getCitycode(), gct.getCityname(), "热门城市", gct.getShortname());
                calrevexCity.add(city);
            }
        }
    }

    private void attachFirstWord() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d61c4a651a8f594c0182bd5fc162c3cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d61c4a651a8f594c0182bd5fc162c3cc", new Class[0], Void.TYPE);
            return;
        }
        if (cts == null) throw new Exception("param is null.");
        if (calrevexCity == null) {
            calrevexCity = new ArrayList<City>();
        }
        for (City gct : cts) {
            // The first letter of shortname, upper-cased, becomes the index letter, for example
            // "beijing" gives "B". An empty shortname throws.
            String firstWord = gct.getShortname().substring(0, 1).toUpperCase();
            gct.setProvincename(firstWord);
            // The same City objects are shared with cts, not copied.
            calrevexCity.add(gct);
        }
    }

    public City getCityByName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "594f2b9c160b368c8b8a9d9fc634a274", 4611686018427387904L, new Class[]{String.class}, City.class)) {
            return (City) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "594f2b9c160b368c8b8a9d9fc634a274", new Class[]{String.class}, City.class);
        }
        // No cities gives null, the same result as no match.
        if (DensityUtil.isEmpty(cts)) return null;
        for (City city : cts) {
            // Comparison ignores case. A null name never matches.
            if (city.getCityname().equalsIgnoreCase(name)) {
                return city;
            }
        }
        return null;
    }

}
