/*
 * An image model that moves between three forms: JSON from the page, a Parcel for Android IPC, and
 * JSON written back to the page. The Parcel constructor must read fields in the order
 * writeToParcel writes them. The two static creators let Parcel and JsonArrayHelper build single
 * objects and typed arrays.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** An image the page picked: its local id and size. */
public class TTImageInfo implements Parcelable, JsonModel {

    public String localId;
    public int width;
    public int height;

    public TTImageInfo() {
    }

    public TTImageInfo(JSONObject json) {
        // A null object leaves localId null and both sizes 0. Missing keys give "" and 0, because
        // optString and optInt fall back to those values.
        if (json != null) {
            localId = json.optString("localId");
            width = json.optInt("width");
            height = json.optInt("height");
        }
    }

    /**
     * Reads localId, width, height in exactly the order writeToParcel writes them; reordering
     * either side shifts every value.
     */
    private TTImageInfo(Parcel in) {
        localId = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        try {
            // A null localId makes put remove the key, so the written JSON then has no localId
            // entry.
            json.put("localId", localId);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            // A failure only logs, and the object is returned with the keys written so far.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild one object or an array of them from the IPC data.
     */
    public static final Creator<TTImageInfo> CREATOR = new Creator<TTImageInfo>() {
        @Override
        public TTImageInfo createFromParcel(Parcel in) {
            return new TTImageInfo(in);
        }

        @Override
        public TTImageInfo[] newArray(int size) {
            return new TTImageInfo[size];
        }
    };

    /**
     * Passed to JsonArrayHelper.parseArray to build TTImageInfo arrays from page JSON.
     */
    public static final JsonArrayHelper.JsonCreator<TTImageInfo> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTImageInfo>() {
        @Override
        public TTImageInfo createFromJSON(JSONObject json) {
            return new TTImageInfo(json);
        }

        @Override
        public TTImageInfo[] newArray(int size) {
            return new TTImageInfo[size];
        }
    };
}
