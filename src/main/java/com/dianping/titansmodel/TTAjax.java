package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ajax call result: the inherited result fields plus ajaxResult as a string.
 */
public class TTAjax extends TTResult {
    public static final Parcelable.Creator<TTAjax> CREATOR = new Parcelable.Creator<TTAjax>() {
        @Override
        public TTAjax createFromParcel(Parcel in) {
            return new TTAjax(in);
        }

        @Override
        public TTAjax[] newArray(int size) {
            return new TTAjax[size];
        }
    };
    public static final JsonArrayHelper.JsonCreator<TTAjax> jsonCreator = new JsonArrayHelper.JsonCreator<TTAjax>() {
        @Override
        public TTAjax createFromJSON(JSONObject json) {
            return new TTAjax(json);
        }

        @Override
        public TTAjax[] newArray(int size) {
            return new TTAjax[size];
        }
    };
    public String ajaxResult;

    public TTAjax() {
    }

    /**
     * The field order must match writeToParcel exactly, with ajaxResult last. A mismatch corrupts
     * every later read.
     */
    private TTAjax(Parcel in) {
        this.result = in.readString();
        this.errorMsg = in.readString();
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.ajaxResult = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeString(this.ajaxResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // Null JSON leaves all fields unchanged, so new TTAjax(null) keeps the Java defaults.
        if (json == null) {
            return;
        }

        // Absent keys are read as "" or 0 rather than null.
        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        this.ajaxResult = json.optString("ajaxResult");
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // Null fields are omitted because put with null removes the key. On a JSONException, the
        // later keys are skipped.
        try {
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("ajaxResult", this.ajaxResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        this.writeToJSON(jsonObject);
        return jsonObject;
    }

    public TTAjax(JSONObject json) {
        readFromJSON(json);
    }
}
