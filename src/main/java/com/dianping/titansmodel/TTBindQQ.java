package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ binding result: TTBind fields plus token, expiresIn and openid. It does not call super for
 * Parcel or JSON handling; it repeats the base fields itself.
 */
public class TTBindQQ extends TTBind {
    public static final Parcelable.Creator<TTBindQQ> CREATOR = new Parcelable.Creator<TTBindQQ>() {
        @Override
        public TTBindQQ createFromParcel(Parcel in) {
            return new TTBindQQ(in);
        }

        @Override
        public TTBindQQ[] newArray(int size) {
            return new TTBindQQ[size];
        }
    };
    /**
     * Use this creator for TTBindQQ. TTBindQQ.jsonCreator still resolves to TTBind's creator,
     * which builds a plain TTBind.
     */
    public static final JsonArrayHelper.JsonCreator<TTBindQQ> jsonCreator2 = new JsonArrayHelper.JsonCreator<TTBindQQ>() {
        @Override
        public TTBindQQ createFromJSON(JSONObject json) {
            return new TTBindQQ(json);
        }

        @Override
        public TTBindQQ[] newArray(int size) {
            return new TTBindQQ[size];
        }
    };
    public String token;
    public double expiresIn;
    public String openid;

    public TTBindQQ() {
    }

    /**
     * Base fields come first, then token, expiresIn and openid, matching writeToParcel.
     */
    private TTBindQQ(Parcel in) {
        this.result = in.readString();
        this.errorMsg = in.readString();
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.token = in.readString();
        this.expiresIn = in.readDouble();
        this.openid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeString(this.token);
        dest.writeDouble(this.expiresIn);
        dest.writeString(this.openid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        if (json == null) {
            return;
        }

        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        this.token = json.optString("token");
        // A missing expires_in gives NaN, not 0.
        this.expiresIn = json.optDouble("expires_in");
        this.openid = json.optString("openid");
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        try {
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("token", token);
            // put rejects NaN with a JSONException, so when expires_in was missing the output
            // stops after token.
            jsonObject.put("expires_in", expiresIn);
            jsonObject.put("openid", openid);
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

    public TTBindQQ(JSONObject json) {
        readFromJSON(json);
    }
}
