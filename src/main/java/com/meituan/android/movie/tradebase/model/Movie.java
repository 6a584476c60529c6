package com.meituan.android.movie.tradebase.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.util.ScoreTextUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Gson model for a film. Identity is the id alone: equals and hashCode ignore every other field,
 * so two copies with different details are equal.
 */
@Keep
public class Movie implements Serializable {
    /**
     * Values for wishst (isMovieWished checks for WISHED) and for showst.
     */
    public static final int NOT_WISHED = 0;
    /**
     * The threshold isScoredNumEnough checks against.
     */
    public static final int SCORE_NUM_STANDARD = 10;
    public static final int SHOWST_PRESALES = 4;
    public static final int SHOWST_RELEASED = 3;
    public static final int SHOWST_UNAVAILABLE = 5;
    public static final int TYPE_PAY = 0;
    public static final int TYPE_PRESALE = 1;
    public static final int WISHED = 1;
    public String boxInfo;
    public int cnms;
    @SerializedName("dir")
    public String director;
    public String dra;
    @SerializedName("dur")
    public long duration;
    @SerializedName("enm")
    public String englishName;
    public String fra;
    public String frt;
    public String ftime;
    public boolean globalReleased;
    /**
     * Accepts either spelling of the key from the JSON.
     */
    @SerializedName(alternate = {"hasPromotionTag"}, value = "haspromotionTag")
    public boolean haspromotionTag;
    public long headerId;
    public long id;
    public boolean late;
    public String localStid;
    public double mk;
    public boolean mostWished;
    @SerializedName("nm")
    public String name;
    public List<String> photos;
    public int pn;
    public int position;
    public int preSale;
    public boolean preShow;
    public int preferential;
    public String scm;
    public String showInfo;
    public int showNum;
    public String showTimeInfo;
    public List<Show> shows;
    public int showst;
    public int sn;
    public int tab;
    @SerializedName("ver")
    public String version;
    public int videoId;
    public String videoName;
    @SerializedName("videourl")
    public String videoUrl;
    public int vnum;
    public long wish;
    public int wishst;
    /**
     * These defaults keep the getters non-null when a key is absent. An explicit JSON null still
     * overwrites them.
     */
    public String desc = "";
    public String img = "";
    public String vd = "";
    /**
     * The deprecated getRt and setRt read and write this same field.
     */
    @SerializedName("rt")
    public String start = "";
    public String time = "";
    public String star = "";
    public String src = "";
    @SerializedName("cat")
    public String category = "";
    public String ct = "";
    /**
     * -1 means not scored by this user; isScored treats any value at or below 0 as unscored.
     */
    public float mysc = -1.0f;
    @SerializedName("sc")
    public double score;
    @SerializedName("snum")
    public long scoreNum;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Movie)) {
            return false;
        }
        if (((Movie) obj).id != this.id) {
            return false;
        }
        return true;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCategoryText() {
        return getCategory() != null ? getCategory() : "";
    }

    public int getCnms() {
        return this.cnms;
    }

    public String getCountyDurText(Resources resources) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextFormatUtils.isEmptyOrNull(getSrc())) {
            // Full-width commas are normalised first, and at most the first two entries are kept,
            // e.g. "A，B,C" becomes "A,B".
            String[] split = getSrc().replaceAll("，", ",").split(",");
            stringBuilder.append(split[0]);
            for (int i = 1; i < Math.min(split.length, 2); i++) {
                stringBuilder.append(",").append(split[i]);
            }
        }
        // With no source text, returns the duration-only string, even when duration is 0. With
        // source text but no positive duration, returns the source alone. Otherwise returns both.
        if (TextFormatUtils.isEmptyOrNull(stringBuilder.toString())) {
            return String.format(CopyWriterStore.getInstance().getStringRes(R.string.movie_info_duration), new Object[]{Long.valueOf(getDuration())});
        } else if (getDuration() <= 0) {
            return stringBuilder.toString();
        } else {
            return String.format(CopyWriterStore.getInstance().getStringRes(R.string.movie_info_county_during), new Object[]{stringBuilder.toString(), Long.valueOf(getDuration())});
        }
    }

    public String getCt() {
        return this.ct;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDirector() {
        return this.director;
    }

    public String getDra() {
        return this.dra;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getFra() {
        return this.fra;
    }

    public String getFrt() {
        return this.frt;
    }

    public String getFtime() {
        return this.ftime;
    }

    public long getHeaderId() {
        return this.headerId;
    }

    public long getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public String getLocalStid() {
        return this.localStid;
    }

    public double getMk() {
        return this.mk;
    }

    public float getMysc() {
        return this.mysc;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getPhotos() {
        return this.photos;
    }

    public int getPn() {
        return this.pn;
    }

    public int getPreSale() {
        return this.preSale;
    }

    public int getPreferential() {
        return this.preferential;
    }

    /**
     * Returns the first comma-separated entry, e.g. "a,b" gives "a"; null or empty input gives
     * null.
     */
    public String getPrimaryFX(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if (str != null && split.length > 0) {
                return split[0];
            }
        }
        return null;
    }

    /**
     * Returns "" when no release time can be built.
     */
    public String getReleaseText() {
        if (!TextUtils.isEmpty(getReleaseTime())) {
            return String.format(CopyWriterStore.getInstance().getStringRes(R.string.movie_release), new Object[]{getReleaseTime()});
        }
        return "";
    }

    /**
     * Falls back to getReleaseTime, so this can return null when start is empty.
     */
    public String getReleaseTextWithWeek() {
        if (isCurrentWeek()) {
            return getStart() + " " + String.format(CopyWriterStore.getInstance().getStringRes(R.string.movie_this_week_coming), new Object[]{MovieDateUtils.getWeekdayLabel(getStart())});
        } else if (!TextUtils.isEmpty(getStart())) {
            return getStart() + " " + CopyWriterStore.getInstance().getStringRes(R.string.movie_other_time_coming);
        } else {
            return getReleaseTime();
        }
    }

    @Deprecated
    public String getRt() {
        return this.start;
    }

    public String getScm() {
        return this.scm;
    }

    public double getScore() {
        return this.score;
    }

    public long getScoreNum() {
        return this.scoreNum;
    }

    /**
     * Uses the user's own score (mysc), not the aggregate score.
     */
    public String getScoreStr(Context context) {
        return getScoreStr(getMysc(), context);
    }

    public String getShowInfo() {
        return this.showInfo;
    }

    public List<Show> getShows() {
        return this.shows;
    }

    public int getShowst() {
        return this.showst;
    }

    public int getSn() {
        return this.sn;
    }

    public String getSrc() {
        return this.src;
    }

    public String getStar() {
        return this.star;
    }

    public String getStarLabelText() {
        return TextUtils.isEmpty(getDesc()) ? "" : getDesc();
    }

    public String getStart() {
        return this.start;
    }

    public int getTab() {
        return this.tab;
    }

    public String getTime() {
        return this.time;
    }

    public String getVd() {
        return this.vd;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getVnum() {
        return this.vnum;
    }

    public long getWish() {
        return this.wish;
    }

    public int getWishst() {
        return this.wishst;
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(this.vd);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, e.g. id 0x100000005
        // gives 1 ^ 5 = 4.
        return (int) (this.id ^ (this.id >>> 32));
    }

    /**
     * The date parses to midnight in the default time zone, so today's date counts as before now.
     * Any failure, including null input, returns false.
     */
    public boolean isBeforeToday(String str) {
        try {
            Date date = new Date();
            Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
            return parse != null && parse.before(date);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isCurrentWeek() {
        return !TextUtils.isEmpty(getStart()) && MovieDateUtils.isInCurrentWeek(getStart());
    }

    public boolean isGlobalReleased() {
        return this.globalReleased;
    }

    public boolean isLate() {
        return this.late;
    }

    public boolean isMostWished() {
        return this.mostWished;
    }

    public boolean isMovieWished() {
        return getWishst() == 1;
    }

    public boolean isPreShow() {
        return this.preShow;
    }

    /**
     * Matches the -1 default for unscored.
     */
    public boolean isScored() {
        return this.mysc > 0.0f;
    }

    public boolean isScoredNumEnough() {
        return getScoreNum() >= SCORE_NUM_STANDARD;
    }

    /**
     * True when released worldwide or when the start date is today or earlier.
     */
    public boolean isShown() {
        return this.globalReleased || isBeforeToday(getStart());
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCnms(int cnms) {
        this.cnms = cnms;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDra(String dra) {
        this.dra = dra;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setFra(String fra) {
        this.fra = fra;
    }

    public void setFrt(String frt) {
        this.frt = frt;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setGlobalReleased(boolean globalReleased) {
        this.globalReleased = globalReleased;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLate(boolean late) {
        this.late = late;
    }

    public void setLocalStid(String localStid) {
        this.localStid = localStid;
    }

    public void setMk(double mk) {
        this.mk = mk;
    }

    public void setMostWished(boolean mostWished) {
        this.mostWished = mostWished;
    }

    public void setMysc(float mysc) {
        this.mysc = mysc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void setPreSale(int preSale) {
        this.preSale = preSale;
    }

    public void setPreShow(boolean preShow) {
        this.preShow = preShow;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    @Deprecated
    public void setRt(String start) {
        this.start = start;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setScoreNum(long scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public void setShows(List<Show> shows) {
        this.shows = shows;
    }

    public void setShowst(int showst) {
        this.showst = showst;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVd(String vd) {
        this.vd = vd;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVnum(int vnum) {
        this.vnum = vnum;
    }

    public void setWish(long wish) {
        this.wish = wish;
    }

    public void setWishst(int wishst) {
        this.wishst = wishst;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Tries start, then time, each with the mainland suffix. Next it tries the first entry of frt,
     * then of ftime, each followed by getPrimaryFX(fra). Returns null when all are empty.
     */
    private String getReleaseTime() {
        if (!TextUtils.isEmpty(getStart())) {
            return getStart() + CopyWriterStore.getInstance().getStringRes(R.string.movie_mainland);
        } else if (!TextUtils.isEmpty(this.time)) {
            return getTime() + CopyWriterStore.getInstance().getStringRes(R.string.movie_mainland);
        } else {
            String primaryFX = getPrimaryFX(getFrt());
            if (!TextUtils.isEmpty(primaryFX)) {
                return primaryFX + getPrimaryFX(getFra());
            }
            primaryFX = getPrimaryFX(getFtime());
            if (!TextUtils.isEmpty(primaryFX)) {
                return primaryFX + getPrimaryFX(getFra());
            }
            return null;
        }
    }

    /**
     * Prints the float as Java renders it, e.g. 8.0f as "8.0". The full-width comma and the
     * descriptive text follow only when ScoreTextUtils returns one.
     */
    public static String getScoreStr(float f, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf(f)).append(CopyWriterStore.getInstance().getStringRes(R.string.movie_comment_score));
        String scoreText = ScoreTextUtils.getScoreText(context, f);
        if (!TextUtils.isEmpty(scoreText)) {
            stringBuilder.append('，').append(scoreText);
        }
        return stringBuilder.toString();
    }
}
