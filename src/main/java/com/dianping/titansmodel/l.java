/*
 * Carries the user to the page: super.writeToJSON writes the parent chain's keys first, then a, b
 * and d go in as userId, uuid and token, and a null field leaves its key out.
 */
package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** The user as the page sees it (also the result of a successful login). */
public class l extends i_2 {
    /** Sent to the page as "userId". */
    public String a;
    /** Sent to the page as "uuid". */
    public String b;
    /** Sent to the page as "token". */
    public String d;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("userId", a);
            json.put("uuid", b);
            json.put("token", d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
