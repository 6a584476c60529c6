/*
 * Plain serializable holder for trailer list data. @Keep stops code shrinking from removing or
 * renaming the fields. The getters only return the public fields, which callers may also set
 * directly.
 */
package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One entry of the latest-trailers list: the movie, its original-language name, the poster image
 * and the trailer video.
 */
@Keep
public class MovieLatestTrailer implements Serializable {

    public long movieId;
    public String movieName;
    public String originName;
    public String img;
    public long videoId;

    public long getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getOriginName() {
        return originName;
    }

    public String getImg() {
        return img;
    }

    public long getVideoId() {
        return videoId;
    }
}
