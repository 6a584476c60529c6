package com.meituan.android.mtplayer.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable requires this static CREATOR; without it, a VideoPlayerParam cannot be read back from
 * a Parcel.
 */
public class VideoPlayerParam extends BasePlayerParam {

    public VideoPlayerParam(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<VideoPlayerParam> CREATOR = new Parcelable.Creator<VideoPlayerParam>() {
        @Override
        public VideoPlayerParam createFromParcel(Parcel in) {
            return new VideoPlayerParam(in);
        }

        @Override
        public VideoPlayerParam[] newArray(int size) {
            return new VideoPlayerParam[size];
        }
    };

}
