/*
 * Gson target for the Horn JSON that MTLiveConfigManager parses. JSON keys match the
 * SerializedName values, and each field is both public and reachable through a getter.
 */
package com.sankuai.meituan.mtlive.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Which player engine businesses use: engine groups per business (bizGroupTypes) when the group
 * switch is on, and an AB test over the target businesses (abGroupTypes: AB value to group).
 */
public class PlayerBizConfig {

    /**
     * Gson builds the object through the implicit no-argument constructor, so this stays true when
     * the JSON lacks the key.
     */
    @SerializedName("bizGroupEnabled")
    public boolean bizGroupEnabled = true;
    @SerializedName("bizGroupTypes")
    public HashMap<String, Integer> bizGroupTypes;
    @SerializedName("abTestEnabled")
    public boolean abTestEnabled;
    /**
     * This list and the two maps are null when their keys are absent, so callers must check them
     * before use.
     */
    @SerializedName("abTargetBizList")
    public List<String> abTargetBizList;
    @SerializedName("abGroupTypes")
    public HashMap<String, Integer> abGroupTypes;

    public boolean isBizGroupEnabled() {
        return bizGroupEnabled;
    }

    public HashMap<String, Integer> getBizGroupTypes() {
        return bizGroupTypes;
    }

    public boolean isAbTestEnabled() {
        return abTestEnabled;
    }

    public List<String> getAbTargetBizList() {
        return abTargetBizList;
    }

    public HashMap<String, Integer> getAbGroupTypes() {
        return abGroupTypes;
    }
}
