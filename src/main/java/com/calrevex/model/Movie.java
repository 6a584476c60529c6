package com.calrevex.model;

import java.util.List;

import androidx.annotation.Keep;

import com.calrevex.util.StringUtils;
import com.zalnovan.ypbuild.UnProguardable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

@Keep
public class Movie implements Serializable, UnProguardable, CommonModel {

    public static final String TAG = Movie.class.getSimpleName();

    public static final String SPLIT = "@@";
    /**
     * Fixed so serialized Movie objects keep matching after the fields change.
     */
    public static final long serialVersionUID = -7760523086664828577L;
    //电影id
    @SerializedName(value = "movieid", alternate = {"movie_id", "movieId", "id"})
    public String movieid = "";
    public String presellURL; // 预售链接
    @SerializedName(value = "moviename", alternate = {"movie_name_chs", "name", "movieNameChs"})
    public String moviename = "";
    @SerializedName(value = "logo", alternate = {"url1", "poster_url"})
    public String logo = "";
    @SerializedName("country")
    public String state = "";
    public String director = "";
    @SerializedName(value = "type", alternate = {"genre", "tags"})
    public String type = "";
    @SerializedName(value = "sellstate", alternate = {"show_status"})
    public String sellstate;
    @SerializedName(value = "content", alternate = {"detail", "in_short_remark"})
    public String content = "";
    public String collectedtimes = "";
    @SerializedName(value = "generalMark", alternate = {"generalmark"})
    public String generalMark = "";
    @SerializedName("longs")
    public String length = "";
    @SerializedName(value = "actors", alternate = {"actor"})
    public String actors = "";
    @SerializedName(value = "englishname", alternate = {"en_name", "movie_name_eng", "movieNameEng"})
    public String englishname = "";

    public String language = "";
    public String iscollect = "";
    public String icon = "";
    public String day = "";
    public String label = "";
    @SerializedName(value = "xiangkan", alternate = {"want_count", "wantCount"})
    public String xiangkan = "";
    @SerializedName("firstShow") //首映日期
    public String playdate = "";
    /**
     * -1 means the score is absent. Parsed from init_score.
     */
    @SerializedName("init_score")
    public int searchScore = -1;
    /**
     * No key mapping, so it is filled only from a JSON key named initScore. -1 means absent.
     */
    public int initScore = -1;
    public String movieScore = "";

    @Keep
    public static class MovieIcon implements Serializable {
        public String imgIcon = ""; //特别报道icon
        public int imgWidth = 0;
        public int imgHeight = 0;

    }

    public ArrayList<MovieIcon> iconList = new ArrayList<>();

    public int buy_flag;
    public int will_flag;

    public Movie() {
        super();
    }

    // 评分按 initScore、searchScore 的顺序换算成一位小数
    @Override
    public void afterAnalyze() {
        if (initScore != -1) {
            generalMark = new DecimalFormat("0.0").format(initScore / 10.0f);
        } else if (searchScore != -1) {
            generalMark = new DecimalFormat("0.0").format(searchScore / 10.0f);
        } else {
            generalMark = "0";
        }
    }

    /**
     * hasPlays
     */
    public boolean hasPlays() {
        // Only a buy_flag of exactly 1 counts. A missing flag reads as 0.
        return 1 == buy_flag;
    }

    /**
     * isWill
     */
    public boolean isWill() {
        // Only a will_flag of exactly 1 counts.
        return 1 == will_flag;
    }


    public boolean supportPresell() {
        return StringUtils.isNotEmpty(presellURL);
    }

    @Override
    public String toString() {
        return this.movieid + SPLIT + this.moviename;
    }

    public int curr_doc_count;
    public String releasedate;
    public boolean isNotPlay;
    public String highlight;
    public String showDate;
    public String countdes;
    public String playwright;
    public String filmfirm;
    public boolean isFutureOrUpcoming;
    public int numSize;
    public String movieName;
    public long releaseInt;
    public String gcedition;
    public String videoid;
    public String mpicount;
    public String cinemacount;
    public String presell;
    public String clickedtimes;
    public String minprice;
    public String maxprice;
    public String boughtcount;
    public String playtimes;
    public String diffrelease;
    public String rank;
    public String onShowDate;
    public String rdnum;
    public String salecount;
    public String pricedes;
    public String commentCount;
    public String hLogo;
    public String albumId;
    public String tvId;
    public String releasedateDescription;
    public String releasedateDescForList;
    public String playdateDes;
    public String widgetDes;
    public String showEdition;
    public String showActors;
    public int showDateCount;
    public OpenDateFeed openDateFeed;
    public String distitle;
    public String movieplaydate;
    public String precelldes;
    public String videoNo;
    public String headLogoInfo;
    public String videoTitle;
    public String discountIcon;
    public String gewaMovieOneWord;
    public String gewaMovieAdvUrl;
    public String gewaMovieAdvlogo;
    public String gewaMovieSingularPattern;
    public String seatBtnText;
    public String nextStaus;
    public String lycc;
    public String hotSong;
    public String surround;
    public boolean movieDis;
    public String pnglogo;
    public String editionIcon;
    public String markCount;
    public boolean isReleased;
    public String preTimelength;
    public String calrevexMovieId;
    public String movieMark;
    public String showDateStr;
    public String logo_high;
    public java.util.Map<String, Object> movieCovers;
    public String movieActorType;
    public String oart;
    public String userPlayEndDate;
    public boolean isShowWriteWala;
    public List videos;
    public Prevue prevue;

    /** The movie's trailer: its video link. */
    public static class Prevue implements java.io.Serializable {
        public String link;
    }
    public String buyText;
    public String presellTxt;

    /** Whether the server flags the movie as lycc ("1", a count above 0, or "true"). */
    public boolean isLycc() {
        if (lycc == null) {
            return false;
        }
        String v = lycc.trim();
        if ("true".equalsIgnoreCase(v) || "Y".equalsIgnoreCase(v)) {
            return true;
        }
        try {
            return Integer.parseInt(v) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getShowDateStr() {
        return showDateStr;
    }

    public String getBuyText() {
        return buyText;
    }

    public String getPresellTxt() {
        return presellTxt;
    }

    /** Highlights (prizes, notes) parsed for the movie, in document order. */
    public java.util.List<HighLight> highLightList = new java.util.ArrayList<>();

    public void addHighItem(HighLight item) {
        highLightList.add(item);
    }

    /** The share link of a trailer: %mid% and %vid% of the template filled with the ids. */
    public String getSharePlayUrl(String template, String vid) {
        if (template == null) {
            return "";
        }
        return template.replace("%mid%", movieid == null ? "" : movieid).replace("%vid%", vid == null ? "" : vid);
    }
}
