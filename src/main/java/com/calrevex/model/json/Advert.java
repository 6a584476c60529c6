/*
 * Groups the banner type of the discovery page's ads. Each banner carries display text and links,
 * numeric ids kept as long, and a Monitor for view and click reporting.
 */
package com.calrevex.model.json;

import com.calbefen.model.ad.Monitor;

import java.io.Serializable;

/**
 * The ad banners of the discovery page.
 */
public class Advert implements Serializable {

    /** One banner: picture, title, where a tap goes, the ad's ids and the view/click monitor. */
    public static class Banner implements Serializable {
        public String advlogo;
        public String title;
        public String link;
        public String extLink;
        public long adId;
        public long materialId;
        public long frame;
        public Monitor monitor;
    }
}
