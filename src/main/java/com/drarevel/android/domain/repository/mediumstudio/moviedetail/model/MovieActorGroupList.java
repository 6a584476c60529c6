package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MovieActorGroupList {
    /**
     * relations is null unless it is set, not an empty list.
     */
    public List<MovieActorGroup> relations;
}
