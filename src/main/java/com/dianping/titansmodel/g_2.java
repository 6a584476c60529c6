package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of the pay bridge call. */
public class g_2 extends TTResult {
}
