package com.calrevex.model.drama;

import com.calrevex.model.CinemaFeatureItem;
import com.calrevex.model.CinemaFeatures;
import com.calrevex.util.StringUtils2;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheatreDetail extends Theatre {
    private static final long serialVersionUID = 1L;
    public String title;
    //标签
    @SerializedName("feature")
    public String remark;
    @SerializedName("district_id")
    public String countycode;
    public String summary;
    public String activitylogo;
    public String opentime;
    public String lineidlist;

    public String diaryid;

    public String piccount;
    public String link;
    public String otherinfo;

    public String exitnumber;
    //场馆区域 华东
    public String indexareacode;

    /**
     * Ticket help counts as present exactly when diaryid is non-empty.
     */
    public boolean hasTicketHelp(){
        return StringUtils2.isNotEmpty(diaryid);
    }

    /**
     * Reads otherinfo as an object whose values are arrays of {name, value} entries. The outer key
     * becomes each item's parent code. Returns null when otherinfo is empty. If the JSON is
     * malformed, the items gathered before the error are kept and a non-null result is returned.
     */
    public CinemaFeatures getCinemaFeatures(){
        CinemaFeatures features= null;
        if(StringUtils2.isNotEmpty(otherinfo)) {
            features = new CinemaFeatures();
            try {
                JSONObject jsonObject = new JSONObject(otherinfo);
                JSONArray parentkeys = jsonObject.names();
                if (parentkeys != null && parentkeys.length() > 0) {
                    for (int i = 0; i < parentkeys.length(); i++) {//外层json对象key
                        String pkey = (String) parentkeys.get(i);
                        // getJSONArray throws when a value is not an array, which stops the
                        // remaining keys as well.
                        JSONArray featuresJson = jsonObject.getJSONArray(pkey);
                        if (featuresJson != null && featuresJson.length() > 0) {
                            for (int j = 0; j < featuresJson.length(); j++) {//多个特色项循环
                                JSONObject featureJson = featuresJson.optJSONObject(j);
                                String name = featureJson.optString("name");
                                String content = featureJson.optString("value");
                                CinemaFeatureItem item = new CinemaFeatureItem();
                                item.setFeature(ToDBC(content));
                                item.setCode(name);
                                item.setParentCode(pkey);
                                // The takeAddress entry is kept only when hasTicketHelp() is true.
                                // Every other entry is always added.
                                if ("takeAddress".equalsIgnoreCase(name)) {//需要特殊判断
                                    if (hasTicketHelp()) {
                                        features.addFeatureItems(item);
                                    }
                                } else {
                                    features.addFeatureItems(item);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return features;
    }

    /**
     * Reads otherinfo as a flat object; each key becomes one item under parent code "traffic".
     * Returns null when otherinfo is empty, and then exitnumber, transport and featureTag are
     * ignored too.
     */
    public CinemaFeatures getTheatreFeatures(){
        CinemaFeatures features= null;
        if(StringUtils2.isNotEmpty(otherinfo)){
            features = new CinemaFeatures();
            try {
                JSONObject jsonObject = new JSONObject(otherinfo);
                String  key;
                Iterator<String> iterator = jsonObject.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String content = jsonObject.optString(key);
                        CinemaFeatureItem item = new CinemaFeatureItem();
                        item.setFeature(ToDBC(content));
                        item.setCode(key);
                        item.setParentCode("traffic");
                        features.addFeatureItems(item);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These fields are added after the parse. They therefore follow the JSON items and are
            // still added if the parse failed.
            if(StringUtils2.isNotEmpty(this.exitnumber)) {
                CinemaFeatureItem item = new CinemaFeatureItem();
                item.setFeature(exitnumber);
                item.setCode("exitnumber");
                item.setParentCode("traffic");
                features.addFeatureItems(item);
            }

            // transport and featureTag are inherited from Theatre.
            if(StringUtils2.isNotEmpty(this.transport)) {
                CinemaFeatureItem item = new CinemaFeatureItem();
                item.setFeature(transport);
                item.setCode("transport");
                item.setParentCode("traffic");
                features.addFeatureItems(item);
            }

            if(StringUtils2.isNotEmpty(this.featureTag)) {
                CinemaFeatureItem item = new CinemaFeatureItem();
                item.setFeature(featureTag);
                item.setCode("feature");
                item.setParentCode("traffic");
                features.addFeatureItems(item);
            }
        }
        return features;
    }

    /**
     * Converts full-width characters to half-width. U+3000 becomes an ASCII space, and U+FF01 to
     * U+FF5E shift down by 65248 (0xFEE0). For example, 'Ａ' U+FF21 becomes 'A' U+0041. Other
     * characters are unchanged, and empty input yields "".
     */
    public static String ToDBC(String input) {
        if(StringUtils2.isEmpty(input)){
            return "";
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }
}
