package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */
public class TTDeviceInfo extends TTResult {
    public String imei;
    public String idfa;
    public String mac;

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
        // imei, idfa and mac follow the four fields before them, and the Parcel constructor reads
        // them in this order. All three are strings, so reordering one side swaps their values
        // without any exception.
        dest.writeString(this.imei);
        dest.writeString(this.idfa);
        dest.writeString(mac);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null source leaves every field as it was. A missing key becomes an empty string, not
        // null.
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        imei = json.optString("imei");
        idfa = json.optString("idfa");
        mac = json.optString("mac");
    }

    @Override
    public void writeToJSON(JSONObject json) {
        // A null field drops its key from the output. If a put throws, the remaining keys are
        // skipped.
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("imei", imei);
            json.put("idfa", idfa);
            json.put("mac",mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTDeviceInfo> CREATOR = new Parcelable.Creator<TTDeviceInfo>() {
        @Override
        public TTDeviceInfo createFromParcel(Parcel in) {
            return new TTDeviceInfo(in);
        }

        @Override
        public TTDeviceInfo[] newArray(int size) {
            return new TTDeviceInfo[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes.
     */
    private TTDeviceInfo(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        this.imei = dest.readString();
        this.idfa = dest.readString();
        this.mac = dest.readString();
    }

    public static final JsonArrayHelper.JsonCreator<TTDeviceInfo> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTDeviceInfo>() {
        @Override
        public TTDeviceInfo[] newArray(int size) {
            return new TTDeviceInfo[size];
        }

        @Override
        public TTDeviceInfo createFromJSON(JSONObject json) {
            return new TTDeviceInfo(json);
        }
    };

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public TTDeviceInfo() {
    }

    public TTDeviceInfo(JSONObject source) {
        readFromJSON(source);
    }
}
