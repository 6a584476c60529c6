package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * City-pick result. Parcel and JSON code repeat the base fields instead of calling super, so a
 * field added to TTResult must be added here as well.
 */
public class TTPickCity extends TTResult {


    public String cityId;

    public String cityName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. A mismatch silently
        // shifts values between fields.
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(cityId);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        // Null input leaves all fields unchanged. A missing key yields "" for strings and 0 for
        // errorCode, never null.
        if (jsonObject != null) {
            result = jsonObject.optString("result");
            errorMsg = jsonObject.optString("errorMsg");
            status = jsonObject.optString("status");
            errorCode = jsonObject.optInt("errorCode");
            cityId = jsonObject.optString("cityId");
            cityName = jsonObject.optString("cityName");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // Putting a null String removes the key, so a null cityId or cityName is left out rather
        // than written as null. Failures are printed, not thrown.
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("cityId", cityId);
            jsonObject.put("cityName", cityName);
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

    public static final Parcelable.Creator<TTPickCity> CREATOR = new Parcelable.Creator<TTPickCity>() {
        @Override
        public TTPickCity[] newArray(int size) {
            return new TTPickCity[size];
        }

        @Override
        public TTPickCity createFromParcel(Parcel in) {
            return new TTPickCity(in);
        }
    };

    public TTPickCity() {
    }

    private TTPickCity(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        cityId = parcel.readString();
        cityName = parcel.readString();
    }

    public TTPickCity(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTPickCity> CITY_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTPickCity>() {
        @Override
        public TTPickCity[] newArray(int size) {
            return new TTPickCity[size];
        }

        @Override
        public TTPickCity createFromJSON(JSONObject jsonObject) {
            return new TTPickCity(jsonObject);
        }
    };
}
