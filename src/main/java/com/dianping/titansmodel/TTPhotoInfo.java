/*
 * A photo model kept as JSON from the page, as a Parcel and as JSON sent back. The private Parcel
 * constructor mirrors writeToParcel field by field. CREATOR and JSON_CREATOR give Parcel and
 * JsonArrayHelper a way to build single objects and arrays of the concrete type.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** A photo uploaded for the page: its URL and id. */
public class TTPhotoInfo implements Parcelable, JsonModel {

    public String url;
    public String photoId;
    public int size;

    public TTPhotoInfo() {
    }

    public TTPhotoInfo(JSONObject json) {
        // A null object leaves the strings null and size 0. Absent keys give "" for url and
        // photoId and 0 for size.
        if (json != null) {
            url = json.optString("url");
            photoId = json.optString("photoId");
            size = json.optInt("size");
        }
    }

    /**
     * The order url, photoId, size must match writeToParcel; a mismatch reads strings as the wrong
     * fields and misaligns the int.
     */
    private TTPhotoInfo(Parcel in) {
        url = in.readString();
        photoId = in.readString();
        size = in.readInt();
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        try {
            // Null strings make put drop their keys, so a photo without a url is written without a
            // url entry.
            json.put("url", url);
            json.put("photoId", photoId);
            json.put("size", size);
        } catch (JSONException e) {
            // Errors are only printed; the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(photoId);
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable hook for unmarshalling single photos and arrays of them.
     */
    public static final Creator<TTPhotoInfo> CREATOR = new Creator<TTPhotoInfo>() {
        @Override
        public TTPhotoInfo createFromParcel(Parcel in) {
            return new TTPhotoInfo(in);
        }

        @Override
        public TTPhotoInfo[] newArray(int size) {
            return new TTPhotoInfo[size];
        }
    };

    /**
     * Handed to JsonArrayHelper so page arrays become TTPhotoInfo[] rather than Object[].
     */
    public static final JsonArrayHelper.JsonCreator<TTPhotoInfo> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTPhotoInfo>() {
        @Override
        public TTPhotoInfo createFromJSON(JSONObject json) {
            return new TTPhotoInfo(json);
        }

        @Override
        public TTPhotoInfo[] newArray(int size) {
            return new TTPhotoInfo[size];
        }
    };
}
