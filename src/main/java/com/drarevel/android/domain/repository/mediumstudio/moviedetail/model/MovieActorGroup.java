package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.Actor;

import java.util.List;

@Keep
public class MovieActorGroup {
    /**
     * celebrities is null unless it is set.
     */
    public List<Actor> celebrities;
    public MovieActorGroupTitle titleCount;
}
