/*
 * The share request copied from the page's JSON; optString with a null fallback leaves any missing
 * argument null.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/** Arguments of the share bridge call. */
public class f_2 {
    /** The page's "image" argument. */
    public String a;
    /** The page's "url" argument. */
    public String b;
    /** The page's "title" argument. */
    public String c;
    /** The page's "desc" argument. */
    public String d;

    public f_2() {
    }

    public f_2(JSONObject args) {
        // A null args object leaves all four fields null.
        if (args != null) {
            a = args.optString("image", null);
            b = args.optString("url", null);
            c = args.optString("title", null);
            d = args.optString("desc", null);
        }
    }
}
