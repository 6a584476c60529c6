/*
 * One Gson-read config entry that maps a provider type to a list of style keys. It is also
 * Parcelable, so it can pass between Android components; the parcel constructor and writeToParcel
 * must read and write in the same order.
 */
package com.sankuai.meituan.mapsdk.mapcore.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A map provider type and the styles (business keys) that are to use it. */
public class UUID implements Parcelable {

    @SerializedName("type")
    public int type;
    @SerializedName("value")
    public List<String> values;

    public UUID() {
    }

    public UUID(Parcel in) {
        // Reads the type first and then the list, matching writeToParcel. Changing one order
        // without the other mixes up the fields.
        type = in.readInt();
        values = new ArrayList<>();
        in.readStringList(values);
    }

    public int getType() {
        return type;
    }

    /** True when the style is one of this entry's. */
    public boolean isInclude(String style) {
        // Uses an exact, case-sensitive match. A null style or a list missing from the JSON gives
        // false.
        return style != null && values != null && values.contains(style);
    }

    public static final Creator<UUID> CREATOR = new Creator<UUID>() {
        @Override
        public UUID createFromParcel(Parcel in) {
            return new UUID(in);
        }

        @Override
        public UUID[] newArray(int size) {
            return new UUID[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringList(values);
    }
}
