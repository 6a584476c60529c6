package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload result with an authorized flag plus a data string. The base fields are restated in every
 * serializer.
 */
public class TTUploadContactList extends TTResult {

    public boolean authorized;

    public String data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        // The boolean is sent as an int, and the constructor treats only 1 as true.
        dest.writeInt(authorized ? 1 : 0);
        dest.writeString(data);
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
            // A missing "authorized" defaults to false, which looks the same as an explicit
            // denial.
            authorized = jsonObject.optBoolean("authorized");
            // data is read as a string, and optString turns a nested JSON object or array into its
            // text form.
            data = jsonObject.optString("data");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("authorized", authorized);
            // A null data drops the key, while authorized is always written.
            jsonObject.put("data", data);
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

    public static final Parcelable.Creator<TTUploadContactList> CREATOR = new Parcelable.Creator<TTUploadContactList>() {
        @Override
        public TTUploadContactList[] newArray(int size) {
            return new TTUploadContactList[size];
        }

        @Override
        public TTUploadContactList createFromParcel(Parcel in) {
            return new TTUploadContactList(in);
        }
    };

    public TTUploadContactList() {
    }

    private TTUploadContactList(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        // This read must come right after errorCode to mirror writeToParcel.
        authorized = parcel.readInt() == 1;
        data = parcel.readString();
    }

    public TTUploadContactList(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTUploadContactList> UPLOAD_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTUploadContactList>() {
        @Override
        public TTUploadContactList[] newArray(int size) {
            return new TTUploadContactList[size];
        }

        @Override
        public TTUploadContactList createFromJSON(JSONObject jsonObject) {
            return new TTUploadContactList(jsonObject);
        }
    };
}
