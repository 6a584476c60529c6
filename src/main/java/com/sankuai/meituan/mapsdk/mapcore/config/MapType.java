package com.sankuai.meituan.mapsdk.mapcore.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class MapType implements Parcelable {
    @SerializedName("uuid")
    public List<UUID> uuids;
    public MapType() {
        super();
    }


    /**
     * The same lookup as Adapter.getRealMapType: first match wins, Integer.MIN_VALUE if there is
     * none.
     */
    public int getRealMapType(String knbStyle) {
        if (!TextUtils.isEmpty(knbStyle) && uuids != null) {
            for (UUID uuid : uuids) {
                if (uuid.isInclude(knbStyle)) {
                    return uuid.getType();
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    public List<UUID> getUuids() {
        return uuids;
    }

    public MapType setUuids(List<UUID> uuids) {
        this.uuids = uuids;
        return this;
    }

    /**
     * Reads only the UUID list, so it must stay in step with writeToParcel.
     */
    public MapType(Parcel in) {
        uuids = in.createTypedArrayList(UUID.CREATOR);
    }

    public static final Creator<MapType> CREATOR = new Creator<MapType>() {
        @Override
        public MapType createFromParcel(Parcel in) {
            return new MapType(in);
        }

        @Override
        public MapType[] newArray(int size) {
            return new MapType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(uuids);
    }

}
