/*
 * The request object for the bind call; it accepts the call's JSON but reads nothing from it.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/** Arguments of the bind bridge call. */
public class a_2 {

    public a_2() {
    }

    public a_2(JSONObject args) {
    }
}
