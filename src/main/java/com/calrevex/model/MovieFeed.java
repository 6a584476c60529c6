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

    public String logourl;
    public String futureMovieCount;
    public String gewaMovieTitle;
    public String gewaMovieContent;
    public String gewaMovieH5url;
    public String gewaMoviePattern;
    public String advlogo;
    public String newPlayingJSON;
    public List<Movie> parsedFutureMovieList;
    public List hotMovie;
    public List futureMovie;
    public List calrevexMovie;

    /**
     * The coming movies in release order (earliest first; movies without a date last), built from
     * movieList on first use.
     */
    public List<Movie> getParsedFutureMovieList() {
        if (parsedFutureMovieList == null) {
            List<Movie> sorted = new ArrayList<Movie>(movieList == null ? new ArrayList<Movie>() : movieList);
            java.util.Collections.sort(sorted, new java.util.Comparator<Movie>() {
                @Override
                public int compare(Movie a, Movie b) {
                    String ra = a == null || a.releasedate == null ? "" : a.releasedate;
                    String rb = b == null || b.releasedate == null ? "" : b.releasedate;
                    if (ra.length() == 0 || rb.length() == 0) {
                        return ra.length() == 0 ? (rb.length() == 0 ? 0 : 1) : -1;
                    }
                    return ra.compareTo(rb);
                }
            });
            parsedFutureMovieList = sorted;
        }
        return parsedFutureMovieList;
    }

    public List getHotMovie() {
        return hotMovie;
    }

    public List getFutureMovie() {
        return futureMovie;
    }

    public List getCalrevexMovie() {
        return calrevexMovie;
    }

    public void setNewPlayingJSON(String newPlayingJSON) {
        this.newPlayingJSON = newPlayingJSON;
    }

    /** Files a parsed movie under the list its category names (see MovieHandler). */
    public void addItem(Movie movie, int category) {
        switch (category) {
            case 1:
                hotMovieList.add(movie);
                break;
            case 2:
                weekMovieList.add(movie);
                break;
            case 3:
                otherMovieList.add(movie);
                break;
            case 5:
                calrevexMovieList.add(movie);
                break;
            default:
                movieList.add(movie);
        }
    }

    public void addItem(Movie movie) {
        movieList.add(movie);
    }

    public void addItem(TodaySpecial special) {
        todaySpecialList.add(special);
    }

    /** Runs after the last movie was parsed: counts the movies and works out their marks. */
    public void parseData() {
        movieCount = movieList.size();
        afterAnalyze();
    }

    /** Index of the movie with the id in movieList, or 0 when it is not there. */
    public int getMovieIndex(String movieId) {
        if (movieId != null) {
            for (int i = 0; i < movieList.size(); i++) {
                if (movieId.equals(movieList.get(i).movieid)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public Movie getMovie(int index) {
        return index >= 0 && index < movieList.size() ? movieList.get(index) : null;
    }
}
