/*
 * Data holder for one movie row. Field names match the reply keys as they stand, and Serializable
 * lets a movie be handed to another screen.
 */
package com.jaldaria.movie;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * A movie of the movie lists (hot, coming, attention). Gson binds each field to the JSON key of
 * its own name: nm name, enm English name, img poster, sc audience score, mk professional score,
 * wish want-to-see count, ver editions, dir director, cat categories, scm one-line pitch, rt
 * release date, pubDesc release text, showInfo/boxInfo list notes, will whether it is still to
 * come.
 */
public class MYMovie implements UnProguardable, Serializable {
    /**
     * An int id, unlike the long ids of the venue and advertisement types.
     */
    private int id;
    private String nm;
    private String enm;
    private String img;
    /**
     * Scores are doubles and read as 0 when the reply has no score, so 0 cannot be told apart from
     * an absent score.
     */
    private double sc;
    private double mk;
    private int wish;
    private String ver;
    private String dir;
    private String desc;
    private String cat;
    private String scm;
    private String rt;
    private String pubDesc;
    private String showInfo;
    private String boxInfo;
    /**
     * Only id, nm, img and will have setters. will can be flipped locally to move a movie between
     * lists.
     */
    private boolean will;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getEnm() {
        return enm;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getSc() {
        return sc;
    }

    public double getMk() {
        return mk;
    }

    public int getWish() {
        return wish;
    }

    public String getVer() {
        return ver;
    }

    public String getDir() {
        return dir;
    }

    public String getDesc() {
        return desc;
    }

    public String getCat() {
        return cat;
    }

    public String getScm() {
        return scm;
    }

    public String getRt() {
        return rt;
    }

    public String getPubDesc() {
        return pubDesc;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public String getBoxInfo() {
        return boxInfo;
    }

    public boolean isWill() {
        return will;
    }

    public void setWill(boolean will) {
        this.will = will;
    }
}
