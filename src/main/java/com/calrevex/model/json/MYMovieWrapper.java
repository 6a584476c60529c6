package com.calrevex.model.json;

import java.io.Serializable;

public class MYMovieWrapper implements Serializable {

    public String movieModel;

    public String getMovieModel() {
        return movieModel;
    }
}
