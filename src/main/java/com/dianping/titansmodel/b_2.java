package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of the bind bridge call. */
public class b_2 extends TTBind {
}
