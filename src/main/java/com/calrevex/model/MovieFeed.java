package com.calrevex.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@Keep
public class MovieFeed extends Feed implements CommonModel, Serializable {

    public static final long serialVersionUID = 1L;

    public int movieCount = 0;//影片数
    public String info = "";
    @SerializedName("list")
    public List<Movie> movieList = new Vector<Movie>(0);
    public List<Movie> hotMovieList = new Vector<Movie>(0);
    public List<Movie> weekMovieList = new Vector<Movie>(0);
    public List<Movie> otherMovieList = new Vector<Movie>(0);
    public List<Movie> calrevexMovieList = new Vector<Movie>(0);
    public List<TodaySpecial> todaySpecialList = new ArrayList<>();
    public int total;

    public MovieFeed() {
        super();
    }

    public String getInfol() {
        return info;
    }

    public int getMovieCount() {
        return this.movieCount;
    }

    public List<Movie> getMovieList() {
        return movieList;
    }

    public int getTotal() {
        return total;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMovieList(List<Movie> movieList) {
        this.movieList = movieList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Works out generalMark for movieList, hotMovieList and otherMovieList only. weekMovieList and
     * calrevexMovieList keep their parsed values. Null or empty lists are skipped.
     */
    @Override public void afterAnalyze() {
        if (movieList != null && !movieList.isEmpty()) {
            for (Movie mov : movieList) {
                mov.afterAnalyze();
            }
        }
        if (hotMovieList != null && !hotMovieList.isEmpty()) {
            for (Movie mov : hotMovieList) {
                mov.afterAnalyze();
            }
        }
        if (otherMovieList != null && !otherMovieList.isEmpty()) {
            for (Movie mov : otherMovieList) {
                mov.afterAnalyze();
            }
        }
    }
}
