package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base binding result holding only the inherited fields. TTBindQQ extends it.
 */
public class TTBind extends TTResult {
    public static final Parcelable.Creator<TTBind> CREATOR = new Parcelable.Creator<TTBind>() {
        @Override
        public TTBind createFromParcel(Parcel in) {
            return new TTBind(in);
        }

        @Override
        public TTBind[] newArray(int size) {
            return new TTBind[size];
        }
    };
    /**
     * TTBindQQ.jsonCreator also resolves to this field, and it builds a TTBind, not a TTBindQQ.
     */
    public static final JsonArrayHelper.JsonCreator<TTBind> jsonCreator = new JsonArrayHelper.JsonCreator<TTBind>() {
        @Override
        public TTBind createFromJSON(JSONObject json) {
            return new TTBind(json);
        }

        @Override
        public TTBind[] newArray(int size) {
            return new TTBind[size];
        }
    };

    public TTBind() {
    }

    /**
     * Reads result, errorMsg, status and errorCode in the order writeToParcel writes them.
     * TTBindQQ repeats this order before its own fields.
     */
    private TTBind(Parcel in) {
        this.result = in.readString();
        this.errorMsg = in.readString();
        this.status = in.readString();
        this.errorCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // Null input leaves all fields unchanged.
        if (json == null) {
            return;
        }

        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // Null strings are omitted because put with null removes the key.
        try {
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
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

    public TTBind(JSONObject json) {
        readFromJSON(json);
    }
}
