package com.drarevel.android.domain.repository.mediumstudio.mine.model;

import androidx.annotation.Keep;

@Keep
public class WishMovie {
    public String cat;
    public String desc;
    public int dur;
    public String enm;
    public boolean globalReleased;
    /**
     * This id is an int, while WishMovieRequest.movieId is a long.
     */
    public int id;
    public String img;
    public int movieType;
    public String nm;
    public boolean preShow;
    public double proScore;
    public String pubDesc;
    public double sc;
    public int showst;
    public String ver;
    public String videourl;
    public int wish;
}
