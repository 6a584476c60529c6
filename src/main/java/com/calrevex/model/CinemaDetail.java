package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 电影院详情
 */
@Keep
public class CinemaDetail extends Cinema implements Serializable {
    /**
     * Fixed so serialized detail objects keep matching after the fields change.
     */
    public static final long serialVersionUID = -5987353430979919978L;

    public String content = "";
    public String child;

    public CinemaDetail() {
        super();
    }

    /**
     * Same rule as Cinema: bd point unless it is exactly 0.0.
     */
    @Override
    public Double getDefaultX() {
        return bpointX == 0.0d ? pointX : bpointX;
    } // 优先取bd的经度

    @Override
    public Double getDefaultY() {
        return bpointY == 0.0d ? pointY : bpointY;
    }  // 优先取bd的纬度

    public String feature;
    public String otherinfo;
    public String cinema_img;
    public String diaryid;
    public String linename;
    public String stationname;
    public String exitnumber;
    public String isrefund;
    public String minprice;
    public String maxprice;
    public int piccount;
    /**
     * The cinema's features from otherinfo: an object whose values are arrays of {name, value}
     * entries, the outer key being each item's section (parent code). The ticket-taking address
     * (takeAddress) counts only when the cinema has ticket help. Null when otherinfo is empty;
     * malformed JSON keeps the items read before the error.
     */
    public CinemaFeatures getCinemaFeatures() {
        if (otherinfo == null || otherinfo.length() == 0) {
            return null;
        }
        CinemaFeatures features = new CinemaFeatures();
        try {
            org.json.JSONObject json = new org.json.JSONObject(otherinfo);
            org.json.JSONArray keys = json.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                String parent = keys.getString(i);
                org.json.JSONArray items = json.getJSONArray(parent);
                for (int j = 0; j < items.length(); j++) {
                    org.json.JSONObject one = items.optJSONObject(j);
                    if (one == null) {
                        continue;
                    }
                    String name = one.optString("name");
                    if ("takeAddress".equalsIgnoreCase(name) && !hasTicketHelp()) {
                        continue;
                    }
                    CinemaFeatureItem item = new CinemaFeatureItem();
                    item.setFeature(com.calrevex.model.drama.TheatreDetail.ToDBC(one.optString("value")));
                    item.setCode(name);
                    item.setParentCode(parent);
                    features.addFeatureItems(item);
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return features;
    }


    /** Ticket help (where the ticket machines are) exists exactly when diaryid is non-empty. */
    public boolean hasTicketHelp() {
        return diaryid != null && diaryid.length() > 0;
    }

    public String stop_car_detail;
    public String unionpay_detail;
    public String imax;
    public String sale;
    public String pairseat;
    public String glasses_3d_money;
    public String food;
    public String restregion;

    /** Copies the cinema fields of this detail into cinema and returns it. */
    public Cinema copyToCinema(Cinema cinema) {
        for (Class<?> c = Cinema.class; c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(cinema, f.get(this));
                } catch (Exception e) {
                    // a field that cannot be copied keeps the cinema's value
                }
            }
        }
        return cinema;
    }
}
