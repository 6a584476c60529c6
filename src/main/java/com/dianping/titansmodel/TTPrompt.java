package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prompt result. success maps to JSON key "ret" and message maps to "text", in both reading and
 * writing.
 */
public class TTPrompt extends TTResult {

    public boolean success;

    public String message;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep the same field order as the Parcel constructor; a change in one must be made in the
        // other.
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);
        // Booleans go through the Parcel as an int, 1 or 0. The constructor reads any value other
        // than 1 as false.
        dest.writeInt(success ? 1 : 0);
        dest.writeString(message);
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
            // A missing "ret" gives false. optBoolean also accepts the strings "true" and "false".
            success = jsonObject.optBoolean("ret");
            message = jsonObject.optString("text");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("ret", success);
            // A null message drops the "text" key, while "ret" is always written.
            jsonObject.put("text", message);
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

    public static final Parcelable.Creator<TTPrompt> CREATOR = new Parcelable.Creator<TTPrompt>() {
        @Override
        public TTPrompt[] newArray(int size) {
            return new TTPrompt[size];
        }

        @Override
        public TTPrompt createFromParcel(Parcel in) {
            return new TTPrompt(in);
        }
    };

    public TTPrompt() {
    }

    private TTPrompt(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
        success = parcel.readInt() == 1;
        message = parcel.readString();
    }

    public TTPrompt(JSONObject jsonObject) {
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTPrompt> PROMPT_JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTPrompt>() {
        @Override
        public TTPrompt[] newArray(int size) {
            return new TTPrompt[size];
        }

        @Override
        public TTPrompt createFromJSON(JSONObject jsonObject) {
            return new TTPrompt(jsonObject);
        }
    };
}
