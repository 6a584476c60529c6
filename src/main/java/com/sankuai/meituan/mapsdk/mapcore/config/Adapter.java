package com.sankuai.meituan.mapsdk.mapcore.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Adapter {

    @SerializedName("command")
    public Command mCommand;
    @SerializedName("uuid")
    public List<UUID> uuids;

    public Command getCommand() {
        return mCommand;
    }

    public void setCommand(Command mCommand) {
        this.mCommand = mCommand;
    }

    /**
     * The first UUID entry that includes the style wins, so list order matters. Returns
     * Integer.MIN_VALUE for an empty style, a null list or no match.
     */
    public int getRealMapType(String knbStyle) {
        if (!TextUtils.isEmpty(knbStyle) && uuids != null) {
            for (UUID uuid : uuids) {
                if (uuid.isInclude(knbStyle)) {
                    return uuid.getType();
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    public List<UUID> getUuids() {
        return uuids;
    }

    public void setUuids(List<UUID> uuids) {
        this.uuids = uuids;
    }
}
