package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact-pick result. Every serializer restates the base fields instead of calling super, so a
 * field added to TTResult must be added here too.
 */
public class TTPickContact extends TTResult {

    public String phoneNumber;

    public String contactName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds no field names. This order must match the Parcel constructor: the four
        // base fields, then phoneNumber, then contactName.
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(phoneNumber);
        dest.writeString(contactName);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        // Null input leaves every field unchanged. A missing key yields "" for strings and 0 for
        // errorCode.
        if (jsonObject != null) {
            result = jsonObject.optString("result");
            errorMsg = jsonObject.optString("errorMsg");
            status = jsonObject.optString("status");
            errorCode = jsonObject.optInt("errorCode");
            phoneNumber = jsonObject.optString("phoneNumber");
            // The JSON key is "name", not "contactName". writeToJSON uses the same key, so a JSON
            // round trip keeps the value.
            contactName = jsonObject.optString("name");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            // A null phoneNumber or contactName removes its key, so reading the result back gives
            // "" rather than null.
            jsonObject.put("phoneNumber", phoneNumber);
            jsonObject.put("name", contactName);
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

    public static final Parcelable.Creator<TTPickContact> CREATOR = new Parcelable.Creator<TTPickContact>() {
        @Override
        public TTPickContact[] newArray(int size) {
            return new TTPickContact[size];
        }

        @Override
        public TTPickContact createFromParcel(Parcel in) {
            return new TTPickContact(in);
        }
    };

    public TTPickContact() {
    }

    private TTPickContact(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        phoneNumber = parcel.readString();
        contactName = parcel.readString();
    }

    public TTPickContact(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTPickContact> CONTACT_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTPickContact>() {
        @Override
        public TTPickContact[] newArray(int size) {
            return new TTPickContact[size];
        }

        @Override
        public TTPickContact createFromJSON(JSONObject jsonObject) {
            return new TTPickContact(jsonObject);
        }
    };
}
