package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.MovieComment;

import java.util.List;

@Keep
public class MovieComments {
    public List<MovieComment> comments;
    /**
     * total is a separate int and need not equal the size of either list.
     */
    public List<MovieComment> hotComments;
    public MovieComment myComment;
    public int total;
}
