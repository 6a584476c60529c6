package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取联系人数据
 */
public class TTContactList extends TTResult {

    public boolean authorized;
    /**
     * Stored under the JSON key "contactList".
     */
    public String[] contacts;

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
        // contacts comes before authorized, and the Parcel constructor must read them in that same
        // order.
        dest.writeStringArray(this.contacts);
        dest.writeInt(this.authorized?1:0);
    }

    @Override
    public void readFromJSON(JSONObject json) {
        // A null source leaves every field as it was. A missing string becomes empty, and a
        // missing errorCode becomes 0.
        if (json == null) return;
        result = json.optString("result");
        errorMsg = json.optString("errorMsg");
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        // A missing or non-array "contactList" reaches the helper as null.
        contacts = JsonArrayHelper.parseStringArray(json.optJSONArray("contactList"));
        // A missing "authorized" reads as false.
        authorized = json.optBoolean("authorized");
    }

    @Override
    public void writeToJSON(JSONObject json) {
        // If a put throws, the later keys are skipped, including authorized.
        try {
            json.put("result", result);
            json.put("errorMsg", errorMsg);
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("contactList",JsonArrayHelper.toJSONArray(contacts));
            json.put("authorized",authorized);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<TTContactList> CREATOR = new Parcelable.Creator<TTContactList>() {
        @Override
        public TTContactList createFromParcel(Parcel in) {
            return new TTContactList(in);
        }

        @Override
        public TTContactList[] newArray(int size) {
            return new TTContactList[size];
        }
    };

    private TTContactList(Parcel dest) {
        this.result = dest.readString();
        this.errorMsg = dest.readString();
        this.status = dest.readString();
        this.errorCode = dest.readInt();
        // createStringArray pairs with writeStringArray, and an array written as null comes back
        // as null.
        contacts = dest.createStringArray();
        // Only 1 counts as authorized.
        authorized = dest.readInt()==1;
    }

    public static final JsonArrayHelper.JsonCreator<TTContactList> JSON_CREATOR = new JsonArrayHelper.JsonCreator<TTContactList>() {
        @Override
        public TTContactList[] newArray(int size) {
            return new TTContactList[size];
        }

        @Override
        public TTContactList createFromJSON(JSONObject json) {
            return new TTContactList(json);
        }
    };

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }

    public TTContactList() {
    }

    public TTContactList(JSONObject source) {
        readFromJSON(source);
    }
}
