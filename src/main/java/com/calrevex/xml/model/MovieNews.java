package com.calrevex.xml.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrevex.xml.model.MovieNewsCreator;

public class MovieNews implements Parcelable {
	public String id;
	public String title;
	public String summary;
	public String logo;
	public String smalllogo;
	public String content;
	public String addtime;
	public String tag;
	public String relatedid;
	public String categoryid;
	public String category;
	public String newslabel;
	public String author;
	public String citycode;
	public String clickedtimes;
	public String linksource;
	
	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * A parcel keeps no field names, so the creator must read these sixteen strings back in this
	 * same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(logo);
		dest.writeString(smalllogo);
		dest.writeString(content);
		dest.writeString(addtime);
		dest.writeString(tag);
		dest.writeString(relatedid);
		dest.writeString(categoryid);
		dest.writeString(category);
		dest.writeString(newslabel);
		dest.writeString(author);
		dest.writeString(citycode);
		dest.writeString(clickedtimes);
		dest.writeString(linksource);
	}
	
	public static final Parcelable.Creator<MovieNews> CREATOR = new MovieNewsCreator();
}
