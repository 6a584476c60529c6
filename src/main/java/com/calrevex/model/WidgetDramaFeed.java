/*
 * Lists the shows for the home-screen widget, starting with an empty list so readers never see
 * null. Each Drama keeps all values, including dates and prices, as strings.
 */
package com.calrevex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shows the home-screen widget lists.
 */
public class WidgetDramaFeed extends Feed implements Serializable {

    public List<Drama> dramaList = new ArrayList<Drama>();

    /** One show of the widget: id, name, logo, highlight, release date, theatres and prices ("80,180,280"). */
    public static class Drama implements Serializable {
        public String dramaid;
        public String dramaname;
        public String logo;
        public String highlight;
        public String releasedate;
        public String theatrenames;
        /**
         * A comma-separated string, so callers split it before using single prices.
         */
        public String prices;
    }
}
