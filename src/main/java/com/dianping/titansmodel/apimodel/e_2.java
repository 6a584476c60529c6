/*
 * The pay request read from the page's JSON; a missing key leaves its field null rather than "",
 * because optString is given a null fallback.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/** Arguments of the pay bridge call: the pay token and the order id. */
public class e_2 {
    /** The page's "tradeno" argument. */
    public String a;
    /** The page's "orderId" argument. */
    public String b;

    public e_2() {
    }

    public e_2(JSONObject args) {
        if (args != null) {
            a = args.optString("tradeno", null);
            b = args.optString("orderId", null);
        }
    }
}
