package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择相册图片
 */
public class TTChooseImage extends TTResult {
    /**
     * Stored under the JSON key "photoInfos", not "photos".
     */
    public TTImageInfo[] photos;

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
        // Written last, so the Parcel constructor reads the array only after the four fields
        // before it.
        dest.writeParcelableArray(this.photos, flags);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        // A missing or non-array "photoInfos" reaches JsonArrayHelper as null.
        photos = JsonArrayHelper.parseArray(json.optJSONArray("photoInfos"), TTImageInfo.JSON_CREATOR);
    }

    @Override
    public void writeToJSON(JSONObject json) {
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("photoInfos", JsonArrayHelper.toJSONArray(photos));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTChooseImage> CREATOR = new Parcelable.Creator<TTChooseImage>() {
        @Override
        public TTChooseImage createFromParcel(Parcel in) {
            return new TTChooseImage(in);
        }

        @Override
        public TTChooseImage[] newArray(int size) {
            return new TTChooseImage[size];
        }
    };

    /**
     * Must mirror writeToParcel field for field.
     */
    private TTChooseImage(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        // readParcelableArray returns a Parcelable[], so copy into a typed array
        Parcelable[] parcelables = dest.readParcelableArray(new ClassBoundLoader(TTImageInfo.class));
        // An array written as null reads back as null, so photos stays null rather than becoming
        // empty.
        if (parcelables != null) {
            this.photos = new TTImageInfo[parcelables.length];
            // arraycopy throws ArrayStoreException if any element is not a TTImageInfo.
            System.arraycopy(parcelables, 0, this.photos, 0, parcelables.length);
        }
    }

    public static final JsonArrayHelper.JsonCreator<TTChooseImage> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTChooseImage>() {
        @Override
        public TTChooseImage[] newArray(int size) {
            return new TTChooseImage[size];
        }

        @Override
        public TTChooseImage createFromJSON(JSONObject json) {
            return new TTChooseImage(json);
        }
    };

    public TTChooseImage() {
    }

    public TTChooseImage(JSONObject source) {
        readFromJSON(source);
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}
