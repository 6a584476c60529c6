/*
 * Carries the page's city info as a bridge result: writeToJSON lets TTResult write its own keys
 * first, then adds the five city fields under their page keys.
 */
package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** City info for the page: located city and selected city, and the source. */
public class d_2 extends TTResult {
    /** Sent to the page as "locCityName". */
    public String a;
    /** Sent to the page as "locCityId". */
    public String b;
    /** Sent to the page as "cityName". */
    public String c;
    /** Sent to the page as "cityId". */
    public String d;
    /** Sent to the page as "type". */
    public String g;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            // A null field leaves its key out, because org.json's put removes the mapping for a
            // null value.
            json.put("locCityName", a);
            json.put("locCityId", b);
            json.put("cityName", c);
            json.put("cityId", d);
            json.put("type", g);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
