package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备指纹
 */
public class TTFingerprint extends TTResult {
    public String fingerprint;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        // fingerprint goes last and is read after errorCode. A new field must be added at the same
        // position on both sides.
        dest.writeString(this.fingerprint);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null source leaves every field as it was. A missing key gives an empty string, and a
        // missing errorCode gives 0.
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        fingerprint = json.optString("fingerprint");
    }

    @Override
    public void writeToJSON(JSONObject json) {
        // A null fingerprint leaves out its key. If a put throws, the exception is only printed,
        // the remaining keys are skipped and the partly filled object is kept.
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("fingerprint", fingerprint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Parcelable contract finds this field by the name CREATOR in order to rebuild instances.
     */
    public static final Parcelable.Creator<TTFingerprint> CREATOR = new Parcelable.Creator<TTFingerprint>() {
        @Override
        public TTFingerprint createFromParcel(Parcel in) {
            return new TTFingerprint(in);
        }

        @Override
        public TTFingerprint[] newArray(int size) {
            return new TTFingerprint[size];
        }
    };

    /**
     * Must read in the order writeToParcel writes.
     */
    private TTFingerprint(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        this.fingerprint = dest.readString();
    }

    public static final JsonArrayHelper.JsonCreator<TTFingerprint> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTFingerprint>() {
        @Override
        public TTFingerprint[] newArray(int size) {
            return new TTFingerprint[size];
        }

        @Override
        public TTFingerprint createFromJSON(JSONObject json) {
            return new TTFingerprint(json);
        }
    };

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public TTFingerprint() {
    }

    public TTFingerprint(JSONObject source) {
        readFromJSON(source);
    }
}
