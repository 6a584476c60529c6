/*
 * Holds what a player needs to play a video: the source URI text, a start position and a looping
 * flag. It flattens them to a Parcel so subclasses can be passed between components.
 */
package com.meituan.android.mtplayer.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a video player plays: the source URI and the saved position (ms) and looping flag, handed
 * between screens as a Parcelable.
 */
public abstract class BasePlayerParam implements Parcelable {
    public String videoUri;
    public int startPosition;
    public boolean looping;

    public BasePlayerParam(String videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any field a subclass adds must keep that
     * order on both sides.
     */
    public BasePlayerParam(Parcel in) {
        videoUri = in.readString();
        startPosition = in.readInt();
        looping = in.readInt() != 0;
    }

    public Uri getUri() {
        return videoUri == null ? null : Uri.parse(videoUri);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUri);
        dest.writeInt(startPosition);
        // The boolean travels as the int 1 or 0 and is read back as true when nonzero.
        dest.writeInt(looping ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
