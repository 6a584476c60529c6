package com.calrevex.model.json;

import java.io.Serializable;

/**
 * Holds one movie from the movie list with short field names, read through plain getters. Most
 * values are strings. The two number fields are doubles that stay 0.0 until set, and will is a
 * boolean that stays false until set. No getter converts or checks a value, so callers handle null
 * strings themselves. The class declares no setters, so the fields are filled by direct
 * assignment.
 */
public class MYMovie implements Serializable {

    public String nm;
    public String id;
    public double mk;
    public String ver;
    public String img;
    public double sc;
    public String wish;
    public String scm;
    public String boxInfo;
    public String showInfo;
    public boolean will;
    public String pubDesc;
    public String enm;
    public String rt;
    public String dir;
    public String desc;
    public String cat;

    public String getNm() {
        return nm;
    }

    public String getId() {
        return id;
    }

    public double getMk() {
        return mk;
    }

    public String getVer() {
        return ver;
    }

    public String getImg() {
        return img;
    }

    public double getSc() {
        return sc;
    }

    public String getWish() {
        return wish;
    }

    public String getScm() {
        return scm;
    }

    public String getBoxInfo() {
        return boxInfo;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public boolean isWill() {
        return will;
    }

    public String getPubDesc() {
        return pubDesc;
    }

    public String getEnm() {
        return enm;
    }

    public String getRt() {
        return rt;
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
}
