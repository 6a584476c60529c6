package com.calrevex.model;

import java.io.Serializable;
import java.util.List;

public class WidgetMovie implements Serializable {

    public String hotMovieList;

    public String getHotMovieList() {
        return hotMovieList;
    }
}
