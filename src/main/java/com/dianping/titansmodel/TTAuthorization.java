package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Authorization result: the inherited result fields plus an integer state.
 */
public class TTAuthorization extends TTResult {
    public static final Parcelable.Creator<TTAuthorization> CREATOR = new Parcelable.Creator<TTAuthorization>() {
        @Override
        public TTAuthorization createFromParcel(Parcel in) {
            return new TTAuthorization(in);
        }

        @Override
        public TTAuthorization[] newArray(int size) {
            return new TTAuthorization[size];
        }
    };
    public static final JsonArrayHelper.JsonCreator<TTAuthorization> jsonCreator = new JsonArrayHelper.JsonCreator<TTAuthorization>() {
        @Override
        public TTAuthorization createFromJSON(JSONObject json) {
            return new TTAuthorization(json);
        }

        @Override
        public TTAuthorization[] newArray(int size) {
            return new TTAuthorization[size];
        }
    };

    public int state;

    public TTAuthorization() {
    }

    /**
     * Must read in writeToParcel order. state is the last int, after errorCode.
     */
    private TTAuthorization(Parcel in) {
        this.result = in.readString();
        this.errorMsg = in.readString();
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // Null input returns early and leaves the current values in place.
        if (json == null) {
            return;
        }

        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        // A missing or non-numeric state becomes 0, the same as errorCode, so 0 cannot be told
        // apart from absent.
        this.state = json.optInt("state");
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // Null strings are left out rather than written as null, because put with null removes the
        // key.
        try {
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("state", this.state);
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

    /**
     * A null json keeps the Java defaults.
     */
    public TTAuthorization(JSONObject json) {
        readFromJSON(json);
    }
}
