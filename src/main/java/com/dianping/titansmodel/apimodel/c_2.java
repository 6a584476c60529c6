/*
 * The fingerprint request takes the JSON arguments but keeps none of them.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/** Arguments of the fingerprint bridge call. */
public class c_2 {

    public c_2() {
    }

    public c_2(JSONObject args) {
    }
}
