package com.calbefen.model.movie;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class Movie implements Serializable {
	/**
	 * Keep this fixed so previously serialized instances still deserialize.
	 */
	public static final long serialVersionUID = -7760523086664828577L;

	public static final String TAG = Movie.class.getSimpleName();
	public static final String SPLIT = "@@";

	/**
	 * Gson accepts the value key or any alternate. If several appear in one object, the last one
	 * parsed wins.
	 */
	@SerializedName(alternate = {
		"poster_url",
		"url1"}, value = "logo")
	public String logo = ""; // 电影图片url;

	public int will_flag;

	@SerializedName(alternate = {
		"movieNameChs",
		"name",
		"movie_name_chs"}, value = "moviename")
	public String moviename = "";   //电影名

	/**
	 * This is read from the "country" key despite the field name.
	 */
	@SerializedName("country")
	public String state = "";

	@SerializedName(alternate = "date", value = "releasedate")
	public String releasedate = "";

	//导演
	public String director = "";

	@SerializedName(alternate = {
		"tags",
		"genre"}, value = "type")
	public String type = "";         //电影类型

	@SerializedName("remark")
	public String highlight = "";

	@SerializedName(alternate = {
		"detail",
		"in_short_remark"}, value = "content")
	public String content = "";

	public String collectedtimes = "";

	@SerializedName(alternate = "generalmark", value = "generalMark")
	public String generalMark = "";

	/**
	 * This is read from the "longs" key.
	 */
	@SerializedName("longs")
	public String length = "";  //电影时长

	@SerializedName(alternate = "actor", value = "actors")
	public String actors = "";

	@SerializedName(alternate = {
		"en_name",
		"movie_name_eng",
		"movieNameEng"}, value = "englishname")
	public String englishname = "";

	public String language = "";

	@SerializedName(alternate = {
		"movieId",
		"id",
		"movie_id"}, value = "movieid")
	public String movieid = "";

	/**
	 * 收藏标记
	 */
	public String iscollect = "";

	/**
	 * 角标图片icon
	 */
	public String icon = "";

	/**
	 * 上映时间 年
	 */
	public String year = "";

	/**
	 * 上映时间 月
	 */
	public String month = "";

	/**
	 * 上映时间 日
	 */
	public String day = "";
	/**
	 * 标签
	 */
	public String label = "";

	public ArrayList<MovieIcon> iconList;

	public String showDate;

	@Keep
	public static class MovieIcon implements Serializable {

		public String imgIcon = "";
		public int imgWidth = 0;
		public int imgHeight = 0;
	}

	/**
	 * This is null when neither "sellstate" nor "show_status" is present, unlike the
	 * ""-initialized fields.
	 */
	@SerializedName(alternate = {"show_status"} ,value = "sellstate")
	public String sellstate;

	/**
	 * Only will_flag 1 counts, and a missing key gives 0 and false.
	 */
	public boolean isWill() {
		if (1 == will_flag) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return this.movieid
			+ SPLIT
			+ this.moviename;
	}



	/**
	 * This leaves iconList null and the other fields at their "" defaults.
	 */
	public Movie(String mv_id, String mv_name) {
		this.movieid = mv_id;
		this.moviename = mv_name;
	}

	/**
	 * Gson calls this, so iconList is an empty list rather than null when JSON omits it.
	 */
	public Movie() {
		iconList = new ArrayList<MovieIcon>();
	}
}
