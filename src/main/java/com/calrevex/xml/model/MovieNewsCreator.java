/*
 * Rebuilds a MovieNews from a Parcel by reading each field at a fixed position. Values carry no
 * names, so adding or moving a field on only one side shifts every value after it.
 */
package com.calrevex.xml.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link MovieNews} back: sixteen strings in the order MovieNews.writeToParcel wrote them.
 */
class MovieNewsCreator implements Parcelable.Creator<MovieNews> {

    @Override
    public MovieNews createFromParcel(Parcel in) {
        MovieNews n = new MovieNews();
        n.id = in.readString();
        n.title = in.readString();
        n.summary = in.readString();
        n.logo = in.readString();
        n.smalllogo = in.readString();
        n.content = in.readString();
        n.addtime = in.readString();
        n.tag = in.readString();
        n.relatedid = in.readString();
        n.categoryid = in.readString();
        n.category = in.readString();
        n.newslabel = in.readString();
        n.author = in.readString();
        n.citycode = in.readString();
        n.clickedtimes = in.readString();
        n.linksource = in.readString();
        return n;
    }

    @Override
    public MovieNews[] newArray(int size) {
        return new MovieNews[size];
    }
}
