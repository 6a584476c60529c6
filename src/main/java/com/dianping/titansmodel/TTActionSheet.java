package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action sheet result: the inherited result fields plus the chosen index, carried across both
 * Parcel and JSON.
 */
public class TTActionSheet extends TTResult {

    public static final Parcelable.Creator<TTActionSheet> CREATOR = new Parcelable.Creator<TTActionSheet>() {
        @Override
        public TTActionSheet createFromParcel(Parcel in) {
            return new TTActionSheet(in);
        }

        @Override
        public TTActionSheet[] newArray(int size) {
            return new TTActionSheet[size];
        }
    };
    public static final JsonArrayHelper.JsonCreator<TTActionSheet> jsonCreator = new JsonArrayHelper.JsonCreator<TTActionSheet>() {
        @Override
        public TTActionSheet createFromJSON(JSONObject json) {
            return new TTActionSheet(json);
        }

        @Override
        public TTActionSheet[] newArray(int size) {
            return new TTActionSheet[size];
        }
    };

    public int selectedIndex;

    public TTActionSheet() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means changing both
     * together.
     */
    private TTActionSheet(Parcel in) {
        this.result = in.readString();
        this.errorMsg = in.readString();
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.selectedIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.selectedIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null object leaves every field as it was.
        if (json == null) {
            return;
        }
        // Missing keys become "" or 0, so null strings do not survive a JSON round trip.
        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        this.selectedIndex = json.optInt("selectedIndex");
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // A null field removes its key instead of being written. A JSONException skips the
        // remaining keys.
        try {
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("selectedIndex", this.selectedIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        this.writeToJSON(jsonObject);
        return jsonObject;
    }

    public TTActionSheet(JSONObject json) {
        readFromJSON(json);
    }

}
