package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version result: the four TTResult fields plus the version string, which can be written to a
 * Parcel or to JSON.
 */
public class TTVersion extends TTResult {
    public static final Parcelable.Creator<TTVersion> CREATOR = new Parcelable.Creator<TTVersion>() {
        @Override
        public TTVersion createFromParcel(Parcel source) {
            return new TTVersion(source);
        }

        @Override
        public TTVersion[] newArray(int size) {
            return new TTVersion[size];
        }
    };

    public static final JsonArrayHelper.JsonCreator<TTVersion> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTVersion>()
    {
        @Override
        public TTVersion createFromJSON(JSONObject jsonObj) {
            return new TTVersion(jsonObj);
        }

        @Override
        public TTVersion[] newArray(int size) {
            return new TTVersion[size];
        }
    };
    public String version;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor: the four common fields, then version.
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeString(this.version);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json)
    {
        if (json == null)
            return;
        // Missing keys read as "" or 0. A null version is dropped by put and so reads back as "".
        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        this.version = json.optString("version");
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
  		  json.put("version", this.version);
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

    public TTVersion()
    {
    }

    /**
     * Reads the fields in writeToParcel order. Used only by CREATOR.
     */
    private TTVersion(Parcel source)
    {
        this.result = source.readString();
        this.errorMsg = source.readString();
        this.status = source.readString();
        this.errorCode = source.readInt();
        this.version = source.readString();
    }

    public TTVersion(JSONObject json)
    {
        readFromJSON(json);
    }
}
