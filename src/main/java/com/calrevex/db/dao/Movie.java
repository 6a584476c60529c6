package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain holder for movie fields, all kept as text, including length and the dates. Nothing here
 * parses or checks a value.
 */
public class Movie {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String actor;
    private String director;
    private String englishname;
    private String gcedition;
    private String generalremark;
    private String highlight;
    private String hlogo;
    private String ishot;
    private String language;
    private String length;
    private String logo;
    private String movieid;
    private String moviename;
    private String playdatedes;
    private String releasedate;
    private String showwritewalatip;
    private String userplayenddate;

    public Movie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9742dbc318a3df059e94bef65033dcb2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9742dbc318a3df059e94bef65033dcb2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only movieid, so every other field stays null.
     */
    public Movie(String movieid) {
        if (PatchProxy.isSupport(new Object[]{movieid}, this, changeQuickRedirect, false, "db834b8f83dc47f71b898abe0b7439ca", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieid}, this, changeQuickRedirect, false, "db834b8f83dc47f71b898abe0b7439ca", new Class[]{String.class}, Void.TYPE);
            // When PatchProxy dispatches, this return skips the assignment below, and movieid
            // stays null.
            return;
        }
        this.movieid = movieid;
    }

    /**
     * Parameter order differs from the field declaration order. Every parameter is a String, so
     * two arguments passed in the wrong order still compile and silently swap fields, for example
     * logo and hlogo.
     */
    public Movie(String movieid, String moviename, String logo, String hlogo, String director, String actor, String highlight, String gcedition, String length, String language, String generalremark, String englishname, String ishot, String playdatedes, String showwritewalatip, String userplayenddate, String releasedate) {
        if (PatchProxy.isSupport(new Object[]{movieid, moviename, logo, hlogo, director, actor, highlight, gcedition, length, language, generalremark, englishname, ishot, playdatedes, showwritewalatip, userplayenddate, releasedate}, this, changeQuickRedirect, false, "127654eb27a001a66e8144bce770872a", 6917529027641081856L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieid, moviename, logo, hlogo, director, actor, highlight, gcedition, length, language, generalremark, englishname, ishot, playdatedes, showwritewalatip, userplayenddate, releasedate}, this, changeQuickRedirect, false, "127654eb27a001a66e8144bce770872a", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            // After a dispatch, none of the fields below is assigned and all stay null.
            return;
        }
        this.movieid = movieid;
        this.moviename = moviename;
        this.logo = logo;
        this.hlogo = hlogo;
        this.director = director;
        this.actor = actor;
        this.highlight = highlight;
        this.gcedition = gcedition;
        this.length = length;
        this.language = language;
        this.generalremark = generalremark;
        this.englishname = englishname;
        this.ishot = ishot;
        this.playdatedes = playdatedes;
        this.showwritewalatip = showwritewalatip;
        this.userplayenddate = userplayenddate;
        this.releasedate = releasedate;
    }

    public String getMovieid() {
        return this.movieid;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public String getMoviename() {
        return this.moviename;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHlogo() {
        return this.hlogo;
    }

    public void setHlogo(String hlogo) {
        this.hlogo = hlogo;
    }

    public String getDirector() {
        return this.director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return this.actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getHighlight() {
        return this.highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getGcedition() {
        return this.gcedition;
    }

    public void setGcedition(String gcedition) {
        this.gcedition = gcedition;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGeneralremark() {
        return this.generalremark;
    }

    public void setGeneralremark(String generalremark) {
        this.generalremark = generalremark;
    }

    public String getEnglishname() {
        return this.englishname;
    }

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getIshot() {
        return this.ishot;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getPlaydatedes() {
        return this.playdatedes;
    }

    public void setPlaydatedes(String playdatedes) {
        this.playdatedes = playdatedes;
    }

    public String getShowwritewalatip() {
        return this.showwritewalatip;
    }

    public void setShowwritewalatip(String showwritewalatip) {
        this.showwritewalatip = showwritewalatip;
    }

    public String getUserplayenddate() {
        return this.userplayenddate;
    }

    public void setUserplayenddate(String userplayenddate) {
        this.userplayenddate = userplayenddate;
    }

    public String getReleasedate() {
        return this.releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }
}
