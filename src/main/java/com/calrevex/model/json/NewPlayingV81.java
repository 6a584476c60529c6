package com.calrevex.model.json;

import com.calrevex.model.Movie;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewPlayingV81 implements Serializable {
    public String advlogo;
    public String logourl;
    public String gewaMovieTitle;
    public String gewaMovieContent;
    public String gewaMovieH5Url;
    /**
     * The calrevexMoviePlayList key fills movies; the list stays null when the key is absent.
     */
    @SerializedName("calrevexMoviePlayList")
    public List<Movie> movies;
}
