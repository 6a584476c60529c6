package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resize subscription adding from and to. It extends TTSubscribe but never calls super, so action
 * and the base fields are listed again in each serializer.
 */
public class TTSubscribeResize extends TTSubscribe {

    public String from;

    public String to;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base fields, action, from, to. The Parcel constructor reads in the same
        // sequence, so any inserted field must go into both.
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(action);
        dest.writeString(from);
        dest.writeString(to);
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
            action = jsonObject.optString("action");
            // A missing "from" or "to" becomes "". A null object leaves all fields unset.
            from = jsonObject.optString("from");
            to = jsonObject.optString("to");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("action", action);
            // A null from or to removes its key, so a JSON round trip turns null into "".
            jsonObject.put("from", from);
            jsonObject.put("to", to);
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

    /**
     * Declared here so that unparcelling by class name yields TTSubscribeResize rather than using
     * the TTSubscribe creator.
     */
    public static final Parcelable.Creator<TTSubscribeResize> CREATOR = new Parcelable.Creator<TTSubscribeResize>() {
        @Override
        public TTSubscribeResize[] newArray(int size) {
            return new TTSubscribeResize[size];
        }

        @Override
        public TTSubscribeResize createFromParcel(Parcel in) {
            return new TTSubscribeResize(in);
        }
    };

    public TTSubscribeResize() {
    }

    private TTSubscribeResize(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        action = parcel.readString();
        from = parcel.readString();
        to = parcel.readString();
    }

    public TTSubscribeResize(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTSubscribeResize> RESIZE_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTSubscribeResize>() {
        @Override
        public TTSubscribeResize[] newArray(int size) {
            return new TTSubscribeResize[size];
        }

        @Override
        public TTSubscribeResize createFromJSON(JSONObject jsonObject) {
            return new TTSubscribeResize(jsonObject);
        }
    };
}
