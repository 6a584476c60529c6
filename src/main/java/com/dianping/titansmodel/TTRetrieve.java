package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieve result carrying one string value. Every serializer restates the base fields.
 */
public class TTRetrieve extends TTResult {

    public String value;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in the same order as the Parcel constructor reads.
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        // Null input leaves value null, but an object with no "value" key gives "". Callers can
        // therefore see two different empty states.
        if (jsonObject != null) {
            result = jsonObject.optString("result");
            errorMsg = jsonObject.optString("errorMsg");
            status = jsonObject.optString("status");
            errorCode = jsonObject.optInt("errorCode");
            value = jsonObject.optString("value");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            // A null value removes the key rather than storing JSON null.
            jsonObject.put("value", value);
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

    public static final Parcelable.Creator<TTRetrieve> CREATOR = new Parcelable.Creator<TTRetrieve>() {
        @Override
        public TTRetrieve[] newArray(int size) {
            return new TTRetrieve[size];
        }

        @Override
        public TTRetrieve createFromParcel(Parcel in) {
            return new TTRetrieve(in);
        }
    };

    public TTRetrieve() {
    }

    private TTRetrieve(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        value = parcel.readString();
    }

    public TTRetrieve(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    /**
     * JsonArrayHelper creator that yields TTRetrieve. The inherited JSON_CREATOR would build plain
     * TTResult objects.
     */
    public static final JsonArrayHelper.JsonCreator<TTRetrieve> RETRIEVE_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTRetrieve>() {
        @Override
        public TTRetrieve[] newArray(int size) {
            return new TTRetrieve[size];
        }

        @Override
        public TTRetrieve createFromJSON(JSONObject jsonObject) {
            return new TTRetrieve(jsonObject);
        }
    };
}
