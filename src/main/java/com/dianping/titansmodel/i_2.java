package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of the login and logout bridge calls. */
public class i_2 extends TTResult {
}
