package com.sankuai.titans.debug.adapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseInfo implements Parcelable {
    //标题
    public String title;
    //描述
    public String content;


    public BaseInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    public BaseInfo(Parcel parcel) {
        title = parcel.readString();
        content = parcel.readString();
    }

    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {

        @Override
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
