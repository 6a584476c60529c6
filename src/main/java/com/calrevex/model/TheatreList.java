package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TheatreList extends Feed implements Serializable {
    public List<TheatreBean> theatreList;

    /**
     * Static nested, so it serializes without an enclosing TheatreList.
     */
    @Keep
    public static class TheatreBean implements Serializable {
        public String logo;
    }
}
