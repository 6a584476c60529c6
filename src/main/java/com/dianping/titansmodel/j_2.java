package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of the share bridge call. */
public class j_2 extends TTShare {
}
