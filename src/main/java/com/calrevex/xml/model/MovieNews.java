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
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(id);
		arg0.writeString(title);
		arg0.writeString(summary);
		arg0.writeString(logo);
		arg0.writeString(smalllogo);
		arg0.writeString(content);
		arg0.writeString(addtime);
		arg0.writeString(tag);
		arg0.writeString(relatedid);
		arg0.writeString(categoryid);
		arg0.writeString(category);
		arg0.writeString(newslabel);
		arg0.writeString(author);
		arg0.writeString(citycode);
		arg0.writeString(clickedtimes);
		arg0.writeString(linksource);
	}
	
	public static final Parcelable.Creator<MovieNews> CREATOR = new MovieNewsCreator();
}
