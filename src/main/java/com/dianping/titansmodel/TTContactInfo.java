package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人
 */
public class TTContactInfo implements Parcelable,JsonModel {

    public String firstName;

    public String lastName;

    public String phone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order firstName, lastName, phone must match the Parcel constructor.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.phone);
    }

    public void readFromJSON(JSONObject json) {
        // A null source leaves the fields as they were. A missing key becomes an empty string.
        if (json==null) return;
        firstName = json.optString("firstName");
        lastName = json.optString("lastName");
        phone = json.optString("phone");
    }

    /**
     * Fills the given object, and writeToJSON() passes a new one here. A null field drops its key,
     * and if a put throws, the remaining keys are skipped.
     */
    public void writeToJSON2(JSONObject json) {
        try {
            json.put("firstName",firstName);
            json.put("lastName",lastName);
            json.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTContactInfo> CREATOR = new Parcelable.Creator<TTContactInfo>() {
        @Override
        public TTContactInfo createFromParcel(Parcel in) {
            return new TTContactInfo(in);
        }

        @Override
        public TTContactInfo[] newArray(int size) {
            return new TTContactInfo[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote. Changing only one side shifts every later field.
     */
    private TTContactInfo(Parcel dest) {
        this.firstName = dest.readString();
        this.lastName = dest.readString();
        this.phone = dest.readString();
    }

    public static final JsonArrayHelper.JsonCreator<TTContactInfo> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTContactInfo>() {
        @Override
        public TTContactInfo[] newArray(int size) {
            return new TTContactInfo[size];
        }

        @Override
        public TTContactInfo createFromJSON(JSONObject json) {
            return new TTContactInfo(json);
        }
    };

    public TTContactInfo() {
    }

    public TTContactInfo(JSONObject source) {
        readFromJSON(source);
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON2(json);
        return json;
    }
}
