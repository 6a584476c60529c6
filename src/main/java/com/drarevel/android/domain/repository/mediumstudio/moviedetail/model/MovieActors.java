package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.Actor;

import java.util.List;

@Keep
public class MovieActors {
    /**
     * Actors and directors are separate lists. Either may be null.
     */
    public List<Actor> actors;
    public List<Actor> directors;
    public long movieId;
}
