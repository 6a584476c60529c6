package com.calrevex.model.json;

import com.google.gson.annotations.SerializedName;

import unnamed.StringUtils;

/**
 * Gson fills each field from the JSON key named in its annotation. An absent key leaves a String
 * field null and an int field 0.
 */
public class MovieRankData {
	
	@SerializedName(value = "actors" )
	private String actors;
	@SerializedName(value = "boughtcount" )
	private int boughtcount;
	@SerializedName(value = "boxrank" )
	private int boxrank;
	@SerializedName(value = "clickedtimes" )
	private int clickedtimes;
	@SerializedName(value = "collectedtimes" )
	private int collectedtimes;
	@SerializedName(value = "content" ) 
	private String content;
	@SerializedName(value = "director" )
	private String director;
	@SerializedName(value = "editionIcon" )
	private String editionIcon;
	/**
	 * This annotation still applies to englishname below, despite the blank line.
	 */
	@SerializedName(value = "englishname" )
	
	private String englishname;
	@SerializedName(value = "gcedition" )
	private String gcedition;

	@SerializedName(value = "generalmark" )
	private String generalmark;
	@SerializedName(value = "highlight" )
	private String highlight;
	@SerializedName(value = "language" )
	private String language;
	@SerializedName(value = "length" )
	private String length;
	@SerializedName(value = "logo" )
	private String logo;
	@SerializedName(value = "lycc" )
	private int lycc;
	@SerializedName(value = "minprice" )
	private int minprice;
	@SerializedName(value = "movieid" )
	private int movieid;
	@SerializedName(value = "moviename" )
	private String moviename;
	@SerializedName(value = "movieplaydate" )
	private String movieplaydate;
	@SerializedName(value = "releasedate" )
	private String releasedate;
	@SerializedName(value = "showDays" )
	private String showDays;
	@SerializedName(value = "siff" )
	private int siff;
	@SerializedName(value = "state" )
	private String state;
	@SerializedName(value = "today" )
	private String today;
	@SerializedName(value = "todayRank" )
	private String todayRank;
	@SerializedName(value = "total" )
	private String total;
	@SerializedName(value = "type" )
	private String type;
	@SerializedName(value = "xiangkan" )
	private int xiangkan;
	@SerializedName(value = "yesterday" )
	private String yesterday;
	@SerializedName(value = "yesterdayRank" )
	private String yesterdayRank;

	public String getToday() {
		return today;
	}

	public String getTodayRank() {
		return todayRank;
	}

	public String getYesterdayRank() {
		return yesterdayRank;
	}

	public String getShowDays() {
		return showDays;
	}

	public String getYesterday() {
		return yesterday;
	}

	public String getTotal() {
		return total;
	}

	public String getGcedition() {
		return gcedition;
	}

	public String getActors() {
		return actors;
	}

	public String getMoviename() {
		return moviename;
	}

	public int getBoxrank() {
		return boxrank;
	}

	public int getMovieid() {
		return movieid;
	}

	public String getLength() {
		return length;
	}

	public String getDirector() {
		return director;
	}

	public int getSiff() {
		return siff;
	}

	public int getBoughtcount() {
		return boughtcount;
	}

	public int getLycc() {
		return lycc;
	}

	public String getState() {
		return state;
	}

	public String getEditionIcon() {
		return editionIcon;
	}

	public String getLogo() {
		return logo;
	}

	public String getGeneralmark() {
		return generalmark;
	}

	public int getCollectedtimes() {
		return collectedtimes;
	}

	public int getMinprice() {
		return minprice;
	}

	public String getEnglishname() {
		return englishname;
	}

	public String getHighlight() {
		return highlight;
	}

	public int getXiangkan() {
		return xiangkan;
	}

	public int getClickedtimes() {
		return clickedtimes;
	}

	public String getContent() {
		return content;
	}

	public String getMovieplaydate() {
		return movieplaydate;
	}

	public String getType() {
		return type;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Requires all six values. Because boxrank is an int, it is never missing: an absent key gives
	 * 0, which is checked as "0". The yesterday field is not checked, though toString prints it.
	 */
	public boolean getMovieInfoStatus(){
		return StringUtils.hasContent(today) && StringUtils.hasContent(total)
				&& StringUtils.hasContent(showDays) && StringUtils.hasContent(todayRank)
				&& StringUtils.hasContent(yesterdayRank) && StringUtils.hasContent(String.valueOf(boxrank));
	}

	/**
	 * Joins the values with commas in this fixed order, leaving out today; a null String prints as
	 * "null". For example, yesterday "120", total "3400", showDays "5", todayRank "1",
	 * yesterdayRank "2" and boxrank 1 give "120,3400,5,1,2,1".
	 */
	@Override
	public String toString() {
		return yesterday + "," + total + "," + showDays + "," + todayRank	+ "," + yesterdayRank + "," + boxrank;
	}


}
