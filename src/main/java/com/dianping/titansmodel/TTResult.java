package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base status shape for the TT models. Subclasses override every serializer in full without
 * calling super, so edits here do not reach them.
 */
public class TTResult implements Parcelable, JsonModel {

    public String result;

    public String errorMsg;

    public String status;

    public int errorCode;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(errorMsg);
        dest.writeString(status);
        dest.writeInt(errorCode);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromJSON(JSONObject jsonObject) {
        if (jsonObject != null) {
            result = jsonObject.optString("result");
            errorMsg = jsonObject.optString("errorMsg");
            status = jsonObject.optString("status");
            // A missing or non-numeric errorCode reads as 0.
            errorCode = jsonObject.optInt("errorCode");
        }
    }

    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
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
     * Android looks up CREATOR on the concrete class, so each subclass declares its own. This one
     * only ever builds a plain TTResult.
     */
    public static final Parcelable.Creator<TTResult> CREATOR = new Parcelable.Creator<TTResult>() {
        @Override
        public TTResult[] newArray(int size) {
            return new TTResult[size];
        }

        @Override
        public TTResult createFromParcel(Parcel in) {
            return new TTResult(in);
        }
    };

    public TTResult() {
    }

    private TTResult(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
        status = parcel.readString();
        errorCode = parcel.readInt();
    }

    public TTResult(JSONObject jsonObject) {
        // Calls the overridable readFromJSON. Subclasses use the no-arg super constructor and call
        // their own version instead, so it runs once.
        readFromJSON(jsonObject);
    }

    public static final JsonArrayHelper.JsonCreator<TTResult> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTResult>() {
        @Override
        public TTResult[] newArray(int size) {
            return new TTResult[size];
        }

        @Override
        public TTResult createFromJSON(JSONObject jsonObject) {
            return new TTResult(jsonObject);
        }
    };

}
