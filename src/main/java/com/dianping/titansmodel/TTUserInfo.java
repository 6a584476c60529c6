package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a user info request: the four TTResult fields plus token, unionId and userId, which
 * can be written to a Parcel or to JSON.
 */
public class TTUserInfo extends TTResult {
    public static final Parcelable.Creator<TTUserInfo> CREATOR = new Parcelable.Creator<TTUserInfo>() {
        @Override
        public TTUserInfo createFromParcel(Parcel source) {
            return new TTUserInfo(source);
        }

        @Override
        public TTUserInfo[] newArray(int size) {
            return new TTUserInfo[size];
        }
    };

    public static final JsonArrayHelper.JsonCreator<TTUserInfo> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTUserInfo>()
    {
        @Override
        public TTUserInfo createFromJSON(JSONObject jsonObj) {
            return new TTUserInfo(jsonObj);
        }

        @Override
        public TTUserInfo[] newArray(int size) {
            return new TTUserInfo[size];
        }
    };
    public String token;
    public String unionId;
    public String userId;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor: the four common fields, then token,
        // unionId and userId.
        dest.writeString(this.result);
        dest.writeString(this.errorMsg);
        dest.writeString(this.status);
        dest.writeInt(this.errorCode);
        dest.writeString(this.token);
        dest.writeString(this.unionId);
        dest.writeString(this.userId);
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
        // Missing keys read as "" or 0, so a field that was null before writeToJSON comes back as
        // "". This happens because put with a null value removes the key.
        this.result = json.optString("result");
        this.errorMsg = json.optString("errorMsg");
        this.status = json.optString("status");
        this.errorCode = json.optInt("errorCode");
        this.token = json.optString("token");
        this.unionId = json.optString("unionId");
        this.userId = json.optString("userId");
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
  		  json.put("token", this.token);
  		  json.put("unionId", this.unionId);
  		  json.put("userId", this.userId);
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

    public TTUserInfo()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Used only by CREATOR.
     */
    private TTUserInfo(Parcel source)
    {
        this.result = source.readString();
        this.errorMsg = source.readString();
        this.status = source.readString();
        this.errorCode = source.readInt();
        this.token = source.readString();
        this.unionId = source.readString();
        this.userId = source.readString();
    }

    public TTUserInfo(JSONObject json)
    {
        readFromJSON(json);
    }
}
