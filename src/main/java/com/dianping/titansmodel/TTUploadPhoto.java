package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a photo upload: the four TTResult fields plus the uploaded photos, which can be
 * written to a Parcel or to JSON.
 */
public class TTUploadPhoto extends TTResult {
    public static final Parcelable.Creator<TTUploadPhoto> CREATOR = new Parcelable.Creator<TTUploadPhoto>() {
        @Override
        public TTUploadPhoto createFromParcel(Parcel source) {
            return new TTUploadPhoto(source);
        }

        @Override
        public TTUploadPhoto[] newArray(int size) {
            return new TTUploadPhoto[size];
        }
    };

    public static final JsonArrayHelper.JsonCreator<TTUploadPhoto> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTUploadPhoto>()
    {
        @Override
        public TTUploadPhoto createFromJSON(JSONObject jsonObj) {
            return new TTUploadPhoto(jsonObj);
        }

        @Override
        public TTUploadPhoto[] newArray(int size) {
            return new TTUploadPhoto[size];
        }
    };
    public TTPhotoInfo[] photos;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor: result, errorMsg, status, errorCode,
        // then photos. Changing one side alone shifts every later field.
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeParcelableArray(this.photos, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json)
    {
        // A null object leaves every field at its default.
        if (json == null)
            return;
        // Missing keys read as "" or 0, never as null.
        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        // The photos travel under the key "ret". optJSONArray gives null when "ret" is missing or
        // is not an array, and that null is passed on.
        this.photos = JsonArrayHelper.fromJSONArray(json.optJSONArray("ret"), TTPhotoInfo.JSON_CREATOR);
    }

    @Override
    public void writeToJSON(JSONObject json)
    {
  	  try
  	  {
  		  json.put("result", this.result);
  		  json.put("errorMsg", this.errorMsg);
  		  json.put("status", this.status);
  		  json.put("errorCode", this.errorCode);
  		  json.put("ret", JsonArrayHelper.toJSONArray(this.photos));
  	  } catch (JSONException ex) {
  		  // A failed put is only logged, and the keys already put stay in json.
  		  ex.printStackTrace();
  	  }
    }

    @Override
    public JSONObject writeToJSON()
    {
        JSONObject dist = new JSONObject();
        writeToJSON(dist); return dist;
    }

    public TTUploadPhoto()
    {
    }

    /**
     * Used only by CREATOR.
     */
    private TTUploadPhoto(Parcel source)
    {
        this.result = source.readString();
        this.errorMsg = source.readString();
        this.status = source.readString();
        this.errorCode = source.readInt();
        // readParcelableArray always returns a Parcelable[], so the elements are copied into a typed array
        Parcelable[] parcelables = source.readParcelableArray(new ClassBoundLoader(TTPhotoInfo.class));
        this.photos = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, TTPhotoInfo[].class);
    }

    public TTUploadPhoto(JSONObject json)
    {
        readFromJSON(json);
    }
}
