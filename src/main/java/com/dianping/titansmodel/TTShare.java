package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share result with an integer channel. All serializers restate the base fields.
 */
public class TTShare extends TTResult {

    public int channel;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        // channel is written last, so the Parcel constructor must read it last as well.
        dest.writeInt(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (jsonObject != null) {
            result = jsonObject.optString("result");
            errorMsg = jsonObject.optString("errorMsg");
            status = jsonObject.optString("status");
            errorCode = jsonObject.optInt("errorCode");
            // A missing channel reads as 0, the same as an explicit 0. optInt also coerces numeric
            // strings and truncates doubles, e.g. 2.9 becomes 2.
            channel = jsonObject.optInt("channel");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            // Ints are always written, so channel and errorCode appear even when unset.
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    public static final Parcelable.Creator<TTShare> CREATOR = new Parcelable.Creator<TTShare>() {
        @Override
        public TTShare[] newArray(int size) {
            return new TTShare[size];
        }

        @Override
        public TTShare createFromParcel(Parcel in) {
            return new TTShare(in);
        }
    };

    public TTShare() {
    }

    private TTShare(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        channel = parcel.readInt();
    }

    public TTShare(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTShare> SHARE_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTShare>() {
        @Override
        public TTShare[] newArray(int size) {
            return new TTShare[size];
        }

        @Override
        public TTShare createFromJSON(JSONObject jsonObject) {
            return new TTShare(jsonObject);
        }
    };
}
