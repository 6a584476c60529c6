package com.sankuai.titans.result.privacy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Switches mapped by Gson from these JSON keys. A key missing from the JSON leaves its flag false.
 */
public class PrivacyConfig {

    @SerializedName("switch_burst_log")
    @Expose
    public boolean burstLog;

    @SerializedName("switch_query_privacy")
    @Expose
    public boolean queryPrivacy;

    @SerializedName("switch_cookie_privacy")
    @Expose
    public boolean cookiePrivacy;
}
