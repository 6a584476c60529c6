package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载图片
 */
public class TTDownloadImage extends TTResult {
    /**
     * Stored and copied as one string. Nothing here checks its content.
     */
    public String imageData;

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
        // Written last, so the Parcel constructor reads it after errorCode. A large value enlarges
        // the whole Parcel, which is bound by the binder transaction size limit when sent across
        // processes.
        dest.writeString(this.imageData);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null source leaves every field as it was. A missing imageData becomes an empty string.
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        imageData = json.optString("imageData");
    }

    @Override
    public void writeToJSON(JSONObject json) {
        // A null imageData leaves out its key. If a put throws, the rest are skipped.
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("imageData", imageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTDownloadImage> CREATOR = new Parcelable.Creator<TTDownloadImage>() {
        @Override
        public TTDownloadImage createFromParcel(Parcel in) {
            return new TTDownloadImage(in);
        }

        @Override
        public TTDownloadImage[] newArray(int size) {
            return new TTDownloadImage[size];
        }
    };

    private TTDownloadImage(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        // The read order mirrors writeToParcel.
        this.imageData = dest.readString();
    }

    public static final JsonArrayHelper.JsonCreator<TTDownloadImage> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTDownloadImage>() {
        @Override
        public TTDownloadImage[] newArray(int size) {
            return new TTDownloadImage[size];
        }

        @Override
        public TTDownloadImage createFromJSON(JSONObject json) {
            return new TTDownloadImage(json);
        }
    };

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public TTDownloadImage() {
    }

    public TTDownloadImage(JSONObject source) {
        readFromJSON(source);
    }
}
