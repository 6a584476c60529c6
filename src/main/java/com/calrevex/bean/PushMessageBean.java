/*
 * Public mutable fields carried between components as a Parcelable. writeToParcel writes each
 * field in a fixed sequence, and the Parcel constructor reads the fields back in exactly that
 * sequence.
 */
package com.calrevex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local push about a ticket (the movie, the cinema with its place, parking and a message),
 * handed between the alarm, the push service and the pop-up screen.
 */
public class PushMessageBean implements Parcelable {

    public String type;
    public String address;
    public double pointY;
    public double pointX;
    public String cinemaName;
    public String logo;
    public String movieName;
    public String park;
    public String relatedId;
    public String movieId;
    public String movieLogo;
    public String content;

    public PushMessageBean() {
    }

    /**
     * Reads must match writeToParcel field for field, including pointY before pointX. A new field
     * must be added at the same position in both methods, or every later value is read from the
     * wrong slot.
     */
    protected PushMessageBean(Parcel in) {
        type = in.readString();
        address = in.readString();
        pointY = in.readDouble();
        pointX = in.readDouble();
        cinemaName = in.readString();
        logo = in.readString();
        movieName = in.readString();
        park = in.readString();
        relatedId = in.readString();
        movieId = in.readString();
        movieLogo = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(address);
        dest.writeDouble(pointY);
        dest.writeDouble(pointX);
        dest.writeString(cinemaName);
        dest.writeString(logo);
        dest.writeString(movieName);
        dest.writeString(park);
        dest.writeString(relatedId);
        dest.writeString(movieId);
        dest.writeString(movieLogo);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel code looks up this static field by the name CREATOR to rebuild the object;
     * newArray returns an array filled with nulls.
     */
    public static final Creator<PushMessageBean> CREATOR = new Creator<PushMessageBean>() {
        @Override
        public PushMessageBean createFromParcel(Parcel in) {
            return new PushMessageBean(in);
        }

        @Override
        public PushMessageBean[] newArray(int size) {
            return new PushMessageBean[size];
        }
    };
}
