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
    public void setMovieLength(String movieLength) {
        this.movieLength = movieLength;
    }

    public String getMovieLength() {
        return this.movieLength;
    }

    public String getIsopen() {
        return this.isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getMovieLogo() {
        return this.movieLogo;
    }

    public void setMovieLogo(String movieLogo) {
        this.movieLogo = movieLogo;
    }

    public String getMovieName() {
        return this.movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieEnglishName() {
        return this.movieEnglishName;
    }

    public void setMovieEnglishName(String movieEnglishName) {
        this.movieEnglishName = movieEnglishName;
    }

    public String getMovieSlogan() {
        return this.movieSlogan;
    }

    public void setMovieSlogan(String movieSlogan) {
        this.movieSlogan = movieSlogan;
    }

    public String getSubscribetime() {
        return this.subscribetime;
    }

    public void setSubscribetime(String subscribetime) {
        this.subscribetime = subscribetime;
    }

    public String getTimeindex() {
        return this.timeindex;
    }

    public void setTimeindex(String timeindex) {
        this.timeindex = timeindex;
    }

    public String getSpecial() {
        return this.special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getMovieid() {
        return this.movieid;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public String getCinemaid() {
        return this.cinemaid;
    }

    public void setCinemaid(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    public String getCinemaname() {
        return this.cinemaname;
    }

    public void setCinemaname(String cinemaname) {
        this.cinemaname = cinemaname;
    }

    public void setMovieEffect(String movieEffect) {
        this.movieEffect = movieEffect;
    }

    public String getMovieEffect() {
        return this.movieEffect;
    }
}
