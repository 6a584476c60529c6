package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Every field starts as "" instead of null, so the getters return "" until a setter stores
 * something else.
 */
public class MyReception implements Serializable {
    private static final long serialVersionUID = -465227823655408710L;
    private String movieLogo;
    private String movieName;
    private String movieEnglishName;
    private String movieSlogan;
    private String subscribetime;
    private String timeindex;
    public String special;
    public String movieEffect;
    public String movieid;
    public String cinemaid;
    public String cinemaname;
    public String movieLength;
    public String isopen;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Redirected construction returns early and skips all the defaults below, which leaves every
     * field null.
     */
    public MyReception() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21d0c5c4c17b85e3657b60cabb5e043b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21d0c5c4c17b85e3657b60cabb5e043b", new Class[0], Void.TYPE);
            return;
        }
        this.movieLogo = "";
        this.movieName = "";
        this.movieEnglishName = "";
        this.movieSlogan = "";
        this.subscribetime = "";
        this.timeindex = "";
        this.special = "";
        this.movieEffect = "";
        this.movieid = "";
        this.cinemaid = "";
        this.cinemaname = "";
        this.movieLength = "";
        this.isopen = "";
    }

    /**
     * Setters store the argument unchanged, null included, and replace the "" default. The public
     * fields can also be assigned directly without going through them.
     */
    public void setMovieLength(String str) {
        this.movieLength = str;
    }

    public String getMovieLength() {
        return this.movieLength;
    }

    public String getIsopen() {
        return this.isopen;
    }

    public void setIsopen(String str) {
        this.isopen = str;
    }

    public String getMovieLogo() {
        return this.movieLogo;
    }

    public void setMovieLogo(String str) {
        this.movieLogo = str;
    }

    public String getMovieName() {
        return this.movieName;
    }

    public void setMovieName(String str) {
        this.movieName = str;
    }

    public String getMovieEnglishName() {
        return this.movieEnglishName;
    }

    public void setMovieEnglishName(String str) {
        this.movieEnglishName = str;
    }

    public String getMovieSlogan() {
        return this.movieSlogan;
    }

    public void setMovieSlogan(String str) {
        this.movieSlogan = str;
    }

    public String getSubscribetime() {
        return this.subscribetime;
    }

    public void setSubscribetime(String str) {
        this.subscribetime = str;
    }

    public String getTimeindex() {
        return this.timeindex;
    }

    public void setTimeindex(String str) {
        this.timeindex = str;
    }

    public String getSpecial() {
        return this.special;
    }

    public void setSpecial(String str) {
        this.special = str;
    }

    public String getMovieid() {
        return this.movieid;
    }

    public void setMovieid(String str) {
        this.movieid = str;
    }

    public String getCinemaid() {
        return this.cinemaid;
    }

    public void setCinemaid(String str) {
        this.cinemaid = str;
    }

    public String getCinemaname() {
        return this.cinemaname;
    }

    public void setCinemaname(String str) {
        this.cinemaname = str;
    }

    public void setMovieEffect(String str) {
        this.movieEffect = str;
    }

    public String getMovieEffect() {
        return this.movieEffect;
    }
}
