package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Movie implements Serializable {
    /**
     * Show-type codes 1, 3, 4 and 5; no constant is declared for 2, so a value of 2 matches none
     * of them.
     */
    public static final int SHOW_TYPE_CANT_BOOK = 5;
    public static final int SHOW_TYPE_ON_SHOW = 3;
    public static final int SHOW_TYPE_PRE_SALE = 4;
    public static final int SHOW_TYPE_UPCOMMING = 1;

    /**
     * Content-type codes start at 0, the default of an unset int, so an int field compared against
     * these reads as TYPE_MOVIE until something sets it.
     */
    public static final int TYPE_MOVIE = 0;
    public static final int TYPE_TELEPLAY = 1;
    public static final int TYPE_VARIETY = 2;
    /**
     * Most String fields start as "" so their getters return non-null until a setter stores null.
     * musicStar, comment, onShowNews, photos and upCommingNews start null and need a null check.
     */
    public String albumImg = "";
    public String allPhoto = "";
    public String awardUrl = "";
    public boolean comScorePersona;
    public String comingTitle = "";
    public boolean commented;
    public UserComment comment;
    public String dra = "";
    public String dir = "";
    public int dur;
    public boolean egg;
    public String enm = "";
    public int episodeDur;
    public int episodes;
    public int availableEpisodes;
    public String frt = "";
    public String ftime = "";
    public boolean globalReleased;
    /**
     * The only list that starts non-null; setHeadLinesVO can still replace it with null.
     */
    public List<MovieHeadLine> headLinesVO = new ArrayList<>();

    /**
     * Read and written through getMovieStyle and setMovieStyle, not getMovieType.
     */
    public int movieType;
    public long id;
    public String img = "";
    public String cat = "";
    public int latestEpisode;
    public String movieAlias = "";
    public boolean multiPub;
    public String musicName = "";
    public String musicStar;
    public List<MovieHeadLine> onShowNews;
    public boolean onSale;
    public boolean onlinePlay;
    public String overseaTime = "";
    public int pn;
    public boolean preScorePersona;
    public boolean preShow;
    public int preferential;
    public String prizeDesc = "";
    public String pubDesc = "";
    public String rt = "";
    public String show = "";
    public List<String> photos;
    public float mysc;
    public double proScore;
    public int proScoreNum;
    public int vnum;
    public String shootingCty = "";
    public List<MovieHeadLine> upCommingNews;
    public String videoImg = "";
    public String videoName = "";
    public String videourl = "";
    public int attention;
    public String scm = "";
    public int wishst;
    public double boxOffice;
    public int wish;
    public double dailyBoxOffice;
    public int nextweek;
    public int thisweek;
    public String nm = "";
    public String fra = "";
    public String src = "";
    public String reason = "";
    public double weekBoxOffice;
    public String representative = "";
    public double sc;
    public int showst;
    public int type;
    public double sumBoxOffice;
    public String star = "";
    public String ver = "";
    public String desc = "";
    public long lastModified;
    public int monthWish;
    public int snum;
    public String time = "";
    public int viewedSt;
    public int posState;

    public String pos = "";
    public String showInfo = "";
    public int showNum;
    public int civilPubSt;
    public int musicNum;
    public int preSale;

    public String getAlbumImg() {
        return this.albumImg;
    }

    public String getAllPhoto() {
        return this.allPhoto;
    }

    /**
     * The area lives in fra; getArea and setArea are its accessors.
     */
    public String getArea() {
        return this.fra;
    }

    public int getAttention() {
        return this.attention;
    }

    public int getAvailableEpisodes() {
        return this.availableEpisodes;
    }

    public String getAwardUrl() {
        return this.awardUrl;
    }

    public double getBoxOffice() {
        return this.boxOffice;
    }

    public String getCat() {
        return this.cat;
    }

    public int getCivilPubSt() {
        return this.civilPubSt;
    }

    public boolean getComScorePersona() {
        return this.comScorePersona;
    }

    public String getComingTitle() {
        return this.comingTitle;
    }

    public boolean getCommented() {
        return this.commented;
    }

    public double getDailyBoxOffice() {
        return this.dailyBoxOffice;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDir() {
        return this.dir;
    }

    public int getDur() {
        return this.dur;
    }

    public boolean getEgg() {
        return this.egg;
    }

    public String getEnm() {
        return this.enm;
    }

    public int getEpisodeDur() {
        return this.episodeDur;
    }

    public int getEpisodes() {
        return this.episodes;
    }

    public String getFrt() {
        return this.frt;
    }

    public String getFtime() {
        return this.ftime;
    }

    /**
     * Fuzzy time is the time field, separate from ftime, rt and overseaTime.
     */
    public String getFuzzyTime() {
        return this.time;
    }

    public boolean getGlobalReleased() {
        return this.globalReleased;
    }

    public List<MovieHeadLine> getHeadLinesVO() {
        return this.headLinesVO;
    }

    public long getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    /**
     * income is declared just below rather than with the other fields; like them it is 0 until
     * set.
     */
    public int getIncome() {
        return income;
    }

    public int income;

    /**
     * The introduction is stored in dra.
     */
    public String getIntroduction() {
        return this.dra;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public int getLatestEpisode() {
        return this.latestEpisode;
    }

    public int getMonthWish() {
        return this.monthWish;
    }

    public String getMovieAlias() {
        return this.movieAlias;
    }

    /**
     * Returns movieType, the int style code, not the type string.
     */
    public int getMovieStyle() {
        return this.movieType;
    }

    /**
     * Returns ver, a String, not the int movieType field. The getter names and field names are
     * swapped, so pick accessors by the field you mean.
     */
    public String getMovieType() {
        return this.ver;
    }

    public boolean getMultiPub() {
        return this.multiPub;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public int getMusicNum() {
        return this.musicNum;
    }

    public String getMusicStar() {
        return this.musicStar;
    }

    public float getMysc() {
        return this.mysc;
    }

    public int getNextweek() {
        return this.nextweek;
    }

    public String getNm() {
        return this.nm;
    }

    public boolean getOnSale() {
        return this.onSale;
    }

    public List<MovieHeadLine> getOnShowNews() {
        return this.onShowNews;
    }

    public boolean getOnlinePlay() {
        return this.onlinePlay;
    }

    public String getOverseaTime() {
        return this.overseaTime;
    }

    public List<String> getPhotos() {
        return this.photos;
    }

    /**
     * Picture count is held in pn.
     */
    public int getPicNum() {
        return this.pn;
    }

    public String getPos() {
        return this.pos;
    }

    public int getPosState() {
        return this.posState;
    }

    public int getPreSale() {
        return this.preSale;
    }

    public boolean getPreScorePersona() {
        return this.preScorePersona;
    }

    public boolean getPreShow() {
        return this.preShow;
    }

    public int getPreferential() {
        return this.preferential;
    }

    public String getPrizeDesc() {
        return this.prizeDesc;
    }

    public double getProScore() {
        return this.proScore;
    }

    public int getProScoreNum() {
        return this.proScoreNum;
    }

    public String getPubDesc() {
        return this.pubDesc;
    }

    public String getReason() {
        return this.reason;
    }

    /**
     * Release time is stored in rt.
     */
    public String getReleaseTime() {
        return this.rt;
    }

    public String getRepresentative() {
        return this.representative;
    }

    public String getScm() {
        return this.scm;
    }

    /**
     * Score is sc and getScoreNum reads snum; getProScore reads a separate proScore.
     */
    public double getScore() {
        return this.sc;
    }

    public int getScoreNum() {
        return this.snum;
    }

    public String getShootingCty() {
        return this.shootingCty;
    }

    public String getShow() {
        return this.show;
    }

    public String getShowInfo() {
        return this.showInfo;
    }

    public int getShowNum() {
        return this.showNum;
    }

    public int getShowst() {
        return this.showst;
    }

    public String getSrc() {
        return this.src;
    }

    public String getStar() {
        return this.star;
    }

    public double getSumBoxOffice() {
        return this.sumBoxOffice;
    }

    public int getThisweek() {
        return this.thisweek;
    }

    public int getType() {
        return this.type;
    }

    /**
     * May be null; the field has no initial list.
     */
    public List<MovieHeadLine> getUpCommingNews() {
        return this.upCommingNews;
    }

    /**
     * Returns the comment field, which starts null.
     */
    public UserComment getUserComment() {
        return this.comment;
    }

    public String getVideoImg() {
        return this.videoImg;
    }

    public String getVideoName() {
        return this.videoName;
    }

    /**
     * Video count is vnum.
     */
    public int getVideoNum() {
        return this.vnum;
    }

    public String getVideourl() {
        return this.videourl;
    }

    public int getViewedSt() {
        return this.viewedSt;
    }

    public double getWeekBoxOffice() {
        return this.weekBoxOffice;
    }

    /**
     * Reads no field: converts the flag to 1 or 0, so getWish(true) is 1 and getWish(false) is 0.
     * The stored wish count comes from getWishNum.
     */
    public int getWish(boolean z) {
        if (z) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns wish, the count; wishst is a separate status field.
     */
    public int getWishNum() {
        return this.wish;
    }

    public int getWishst() {
        return this.wishst;
    }

    /**
     * Reads no field: true for every argument except 1, so opWish(0) and opWish(2) are true and
     * opWish(1) is false.
     */
    public boolean opWish(int wisnt) {
        return wisnt != 1;
    }

    /**
     * Setters store the argument as given; passing null replaces a "" or empty-list default with
     * null.
     */
    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAllPhoto(String allPhoto) {
        this.allPhoto = allPhoto;
    }

    public void setArea(String fra) {
        this.fra = fra;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setAvailableEpisodes(int availableEpisodes) {
        this.availableEpisodes = availableEpisodes;
    }

    public void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }

    public void setBoxOffice(double boxOffice) {
        this.boxOffice = boxOffice;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCivilPubSt(int civilPubSt) {
        this.civilPubSt = civilPubSt;
    }

    public void setComScorePersona(boolean comScorePersona) {
        this.comScorePersona = comScorePersona;
    }

    public void setComingTitle(String comingTitle) {
        this.comingTitle = comingTitle;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public void setDailyBoxOffice(double dailyBoxOffice) {
        this.dailyBoxOffice = dailyBoxOffice;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public void setEgg(boolean egg) {
        this.egg = egg;
    }

    public void setEnm(String enm) {
        this.enm = enm;
    }

    public void setEpisodeDur(int episodeDur) {
        this.episodeDur = episodeDur;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public void setFrt(String frt) {
        this.frt = frt;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setFuzzyTime(String time) {
        this.time = time;
    }

    public void setGlobalReleased(boolean globalReleased) {
        this.globalReleased = globalReleased;
    }

    public void setHeadLinesVO(List<MovieHeadLine> headLinesVO) {
        this.headLinesVO = headLinesVO;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    /**
     * Writes dra.
     */
    public void setIntroduction(String dra) {
        this.dra = dra;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLatestEpisode(int latestEpisode) {
        this.latestEpisode = latestEpisode;
    }

    public void setMonthWish(int monthWish) {
        this.monthWish = monthWish;
    }

    public void setMovieAlias(String movieAlias) {
        this.movieAlias = movieAlias;
    }

    /**
     * Writes movieType.
     */
    public void setMovieStyle(int movieStyle) {
        this.movieType = movieStyle;
    }

    /**
     * Writes ver; the int movieType is set through setMovieStyle.
     */
    public void setMovieType(String movieType) {
        this.ver = movieType;
    }

    public void setMultiPub(boolean multiPub) {
        this.multiPub = multiPub;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicNum(int musicNum) {
        this.musicNum = musicNum;
    }

    public void setMusicStar(String musicStar) {
        this.musicStar = musicStar;
    }

    public void setMysc(float mysc) {
        this.mysc = mysc;
    }

    public void setNextweek(int nextweek) {
        this.nextweek = nextweek;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public void setOnShowNews(List<MovieHeadLine> onShowNews) {
        this.onShowNews = onShowNews;
    }

    public void setOnlinePlay(boolean onlinePlay) {
        this.onlinePlay = onlinePlay;
    }

    public void setOverseaTime(String overseaTime) {
        this.overseaTime = overseaTime;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    /**
     * Writes pn.
     */
    public void setPicNum(int picNum) {
        this.pn = picNum;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPosState(int topPosState) {
        this.posState = topPosState;
    }

    public void setPreSale(int preSale) {
        this.preSale = preSale;
    }

    public void setPreScorePersona(boolean preScorePersona) {
        this.preScorePersona = preScorePersona;
    }

    public void setPreShow(boolean preShow) {
        this.preShow = preShow;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public void setProScore(double proScore) {
        this.proScore = proScore;
    }

    public void setProScoreNum(int proScoreNum) {
        this.proScoreNum = proScoreNum;
    }

    public void setPubDesc(String pubDesc) {
        this.pubDesc = pubDesc;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Writes rt.
     */
    public void setReleaseTime(String releaseTime) {
        this.rt = releaseTime;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setScore(double sc) {
        this.sc = sc;
    }

    public void setScoreNum(int snum) {
        this.snum = snum;
    }

    public void setShootingCty(String shootingCty) {
        this.shootingCty = shootingCty;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setShowst(int showst) {
        this.showst = showst;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setSumBoxOffice(double sumBoxOffice) {
        this.sumBoxOffice = sumBoxOffice;
    }

    public void setThisweek(int thisweek) {
        this.thisweek = thisweek;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpCommingNews(List<MovieHeadLine> upCommingNews) {
        this.upCommingNews = upCommingNews;
    }

    public void setUserComment(UserComment comment) {
        this.comment = comment;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoNum(int vnum) {
        this.vnum = vnum;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setViewedSt(int viewedSt) {
        this.viewedSt = viewedSt;
    }

    public void setWeekBoxOffice(double weekBoxOffice) {
        this.weekBoxOffice = weekBoxOffice;
    }

    /**
     * Writes wish, the count read by getWishNum.
     */
    public void setWishNum(int wish) {
        this.wish = wish;
    }

    public void setWishst(int wishst) {
        this.wishst = wishst;
    }
}
