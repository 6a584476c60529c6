/*
 * The uploadPhoto request ignores its JSON arguments and holds no fields.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/** Arguments of the uploadPhoto bridge call. */
public class g_2 {

    public g_2() {
    }

    public g_2(JSONObject args) {
    }
}
