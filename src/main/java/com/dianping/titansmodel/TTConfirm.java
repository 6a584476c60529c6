package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹框确认信息
 */
public class TTConfirm extends TTResult {
    /**
     * Stored under the JSON key "ret".
     */
    public boolean confirmed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        // The flag is sent as the int 1 or 0. It must stay the last value written, to match the
        // read order.
        dest.writeInt(this.confirmed ? 1 : 0);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null source leaves every field as it was.
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        // optBoolean gives false when "ret" is missing or is not a boolean. It also accepts the
        // strings "true" and "false".
        confirmed = json.optBoolean("ret");
    }

    @Override
    public void writeToJSON(JSONObject json) {
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            // If a put throws, the later keys are skipped and the exception is only printed.
            json.put("ret", confirmed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTConfirm> CREATOR = new Parcelable.Creator<TTConfirm>() {
        @Override
        public TTConfirm createFromParcel(Parcel in) {
            return new TTConfirm(in);
        }

        @Override
        public TTConfirm[] newArray(int size) {
            return new TTConfirm[size];
        }
    };

    private TTConfirm(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        // Only exactly 1 reads as true. Any other int gives false.
        this.confirmed = dest.readInt() == 1;
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public static final JsonArrayHelper.JsonCreator<TTConfirm> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTConfirm>() {
        @Override
        public TTConfirm[] newArray(int size) {
            return new TTConfirm[size];
        }

        @Override
        public TTConfirm createFromJSON(JSONObject json) {
            return new TTConfirm(json);
        }
    };

    public TTConfirm() {
    }

    public TTConfirm(JSONObject source) {
        readFromJSON(source);
    }
}
