package com.meituan.android.mrn.monitor;

import androidx.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.utils.MRNBundleInfo;

@Keep
public class MRNBridgeErrorBean {

    public String errorMsg;
    public String subTag;
    public String pageParam;
    public boolean isKnb;

    public MRNBridgeErrorBean(String errorMsg, String bridgeName, boolean isKnb, String pageParam) {
        this.errorMsg = errorMsg;
        // isKnb must be set before formatSubTag reads it
        this.isKnb = isKnb;
        this.subTag = formatSubTag(bridgeName);
        this.pageParam = pageParam;
    }

    /**
     * Builds "<prefix>.<bundle>.<bridge>", e.g. bridge "toast" gives
     * "MrnBridgeError.<bundle>.toast". An empty or null bridge name leaves a trailing dot.
     */
    private String formatSubTag(String bridgeName) {
        if (TextUtils.isEmpty(bridgeName)) {
            bridgeName = "";
        }
        return String.format("%s.%s.%s", isKnb ? "MrnKnbBridgeError" : "MrnBridgeError", MRNBundleInfo.getBundleName(), bridgeName);
    }

    public String getErrorLog() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("errorMsg", errorMsg);
        // The bundle name is read again here, not taken from subTag.
        jsonObject.addProperty("bundle_name", MRNBundleInfo.getBundleName());
        jsonObject.addProperty("component_name", MRNBundleInfo.getComponentName());
        jsonObject.addProperty("bundle_version", MRNBundleInfo.getBundleVersion());
        jsonObject.addProperty("subTag", subTag);
        jsonObject.addProperty("param", pageParam);

        return jsonObject.toString();
    }
}
