/*
 * Carries the fingerprint result: after TTResult's own keys, writeToJSON adds field a as
 * "fingerprint", and leaves it out when a is null.
 */
package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of the fingerprint bridge call. */
public class e_2 extends TTResult {
    /** Sent to the page as "fingerprint". */
    public String a;

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        try {
            json.put("fingerprint", a);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
