package com.calrevex.model.json;

import java.io.Serializable;

/**
 * Wraps a single MYMovieFeed under movieModel.
 */
public class MYMovieWrapper implements Serializable {

    public MYMovieFeed movieModel;

    public MYMovieFeed getMovieModel() {
        return movieModel;
    }
}
