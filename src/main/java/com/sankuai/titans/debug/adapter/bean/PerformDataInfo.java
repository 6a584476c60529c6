package com.sankuai.titans.debug.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PerformDataInfo implements Parcelable {

    public long startTime;
    public long endTime;

    public PerformDataInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public PerformDataInfo(Parcel parcel) {
        startTime = parcel.readLong();
        endTime = parcel.readLong();
    }

    public static final Parcelable.Creator<PerformDataInfo> CREATOR = new Parcelable.Creator<PerformDataInfo>() {

        @Override
        public PerformDataInfo createFromParcel(Parcel source) {
            return new PerformDataInfo(source);
        }

        @Override
        public PerformDataInfo[] newArray(int size) {
            return new PerformDataInfo[size];
        }
    };

}
