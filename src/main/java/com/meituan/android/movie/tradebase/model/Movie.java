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
     * Same threshold as the literal 10 in isScoredNumEnough.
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
        return getScoreNum() >= 10;
    }

    /**
     * True when released worldwide or when the start date is today or earlier.
     */
    public boolean isShown() {
        return this.globalReleased || isBeforeToday(getStart());
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setCnms(int i) {
        this.cnms = i;
    }

    public void setCt(String str) {
        this.ct = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setDirector(String str) {
        this.director = str;
    }

    public void setDra(String str) {
        this.dra = str;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setEnglishName(String str) {
        this.englishName = str;
    }

    public void setFra(String str) {
        this.fra = str;
    }

    public void setFrt(String str) {
        this.frt = str;
    }

    public void setFtime(String str) {
        this.ftime = str;
    }

    public void setGlobalReleased(boolean z) {
        this.globalReleased = z;
    }

    public void setHeaderId(long j) {
        this.headerId = j;
    }

    public void setId(long j) {
        this.id = j;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public void setLate(boolean z) {
        this.late = z;
    }

    public void setLocalStid(String str) {
        this.localStid = str;
    }

    public void setMk(double d) {
        this.mk = d;
    }

    public void setMostWished(boolean z) {
        this.mostWished = z;
    }

    public void setMysc(float f) {
        this.mysc = f;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPhotos(List<String> list) {
        this.photos = list;
    }

    public void setPn(int i) {
        this.pn = i;
    }

    public void setPreSale(int i) {
        this.preSale = i;
    }

    public void setPreShow(boolean z) {
        this.preShow = z;
    }

    public void setPreferential(int i) {
        this.preferential = i;
    }

    @Deprecated
    public void setRt(String str) {
        this.start = str;
    }

    public void setScm(String str) {
        this.scm = str;
    }

    public void setScore(double d) {
        this.score = d;
    }

    public void setScoreNum(long j) {
        this.scoreNum = j;
    }

    public void setShowInfo(String str) {
        this.showInfo = str;
    }

    public void setShows(List<Show> list) {
        this.shows = list;
    }

    public void setShowst(int i) {
        this.showst = i;
    }

    public void setSn(int i) {
        this.sn = i;
    }

    public void setSrc(String str) {
        this.src = str;
    }

    public void setStar(String str) {
        this.star = str;
    }

    public void setStart(String str) {
        this.start = str;
    }

    public void setTab(int i) {
        this.tab = i;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setVd(String str) {
        this.vd = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setVideoId(int i) {
        this.videoId = i;
    }

    public void setVideoName(String str) {
        this.videoName = str;
    }

    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public void setVnum(int i) {
        this.vnum = i;
    }

    public void setWish(long j) {
        this.wish = j;
    }

    public void setWishst(int i) {
        this.wishst = i;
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
