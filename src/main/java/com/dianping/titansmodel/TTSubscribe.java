package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribe result carrying an action. TTSubscribeResize extends it but rewrites these fields in
 * its own serializers.
 */
public class TTSubscribe extends TTResult {

    public String action;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below: the base fields, then action.
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(action);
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
            // A missing "action" becomes "". Null input leaves it null.
            action = jsonObject.optString("action");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            // A null action drops the key from the output.
            jsonObject.put("action", action);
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

    public static final Parcelable.Creator<TTSubscribe> CREATOR = new Parcelable.Creator<TTSubscribe>() {
        @Override
        public TTSubscribe[] newArray(int size) {
            return new TTSubscribe[size];
        }

        @Override
        public TTSubscribe createFromParcel(Parcel in) {
            return new TTSubscribe(in);
        }
    };

    public TTSubscribe() {
    }

    private TTSubscribe(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        action = parcel.readString();
    }

    public TTSubscribe(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    /**
     * JsonArrayHelper creator that yields TTSubscribe. A subclass needs its own, as
     * TTSubscribeResize has.
     */
    public static final JsonArrayHelper.JsonCreator<TTSubscribe> SUBSCRIBE_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTSubscribe>() {
        @Override
        public TTSubscribe[] newArray(int size) {
            return new TTSubscribe[size];
        }

        @Override
        public TTSubscribe createFromJSON(JSONObject jsonObject) {
            return new TTSubscribe(jsonObject);
        }
    };

}
