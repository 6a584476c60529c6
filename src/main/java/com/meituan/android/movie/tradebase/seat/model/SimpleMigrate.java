package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Serialized by hand in getPostParamJsonString, not by Gson reflection, so a new field does not
 * reach the post parameter by itself.
 */
@Keep
public class SimpleMigrate implements Serializable {

    public boolean migrateTarget;

    public long sourceOrderId;

    public int seatCount;

    /**
     * 将 SimpleMigrate 转换为 json
     * 为 null 时返回 ""
     */
    public static String getPostParamJsonString(SimpleMigrate simpleMigrate) {

        String postParam = "";

        if (simpleMigrate != null) {
            // Only migrateTarget and sourceOrderId are written; seatCount is left out. E.g. true
            // and 42 give {"migrateTarget":true,"sourceOrderId":42}.
            JsonObject simpleMigrateJsonObject = new JsonObject();
            simpleMigrateJsonObject.addProperty("migrateTarget", simpleMigrate.isMigrateTarget());
            simpleMigrateJsonObject.addProperty("sourceOrderId", simpleMigrate.getSourceOrderId());
            Gson gson = new Gson();
            postParam = gson.toJson(simpleMigrateJsonObject);
        }

        return postParam;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public long getSourceOrderId() {
        return sourceOrderId;
    }

    public boolean isMigrateTarget() {
        return migrateTarget;
    }

    public void setMigrateTarget(boolean migrateTarget) {
        this.migrateTarget = migrateTarget;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setSourceOrderId(long sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }
}
