package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定微信的结果
 */
public class TTBindWeChat extends TTBind {

    public String code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor must read result, errorMsg,
        // status, errorCode and code in exactly this order, or every later field is misread.
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeString(this.code);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null source leaves every field as it was. A missing key becomes an empty string, and a
        // missing errorCode becomes 0.
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        code = json.optString("code");
    }

    @Override
    public void writeToJSON(JSONObject json) {
        // If a put throws, the remaining keys are skipped. A null field is left out of the object.
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTBindWeChat> CREATOR = new Parcelable.Creator<TTBindWeChat>() {
        @Override
        public TTBindWeChat createFromParcel(Parcel in) {
            return new TTBindWeChat(in);
        }

        @Override
        public TTBindWeChat[] newArray(int size) {
            return new TTBindWeChat[size];
        }
    };

    /**
     * Must mirror writeToParcel field for field.
     */
    private TTBindWeChat(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        this.code = dest.readString();
    }

    public static final JsonArrayHelper.JsonCreator<TTBindWeChat> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTBindWeChat>() {
        @Override
        public TTBindWeChat[] newArray(int size) {
            return new TTBindWeChat[size];
        }

        @Override
        public TTBindWeChat createFromJSON(JSONObject json) {
            return new TTBindWeChat(json);
        }
    };

    public TTBindWeChat() {
    }

    public TTBindWeChat(JSONObject source) {
        readFromJSON(source);
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}
