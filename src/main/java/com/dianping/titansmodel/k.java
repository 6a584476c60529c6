package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of the uploadPhoto bridge call. */
public class k extends TTUploadPhoto {
}
