/*
 * Banner data of the "new plays" row; each banner carries its own movies and links.
 */
package com.calrevex.main.discovery.entity;

import com.calrevex.model.Movie;

import java.util.List;

/**
 * The "new plays" row of the discovery list: a pager of banners, each with the movies shown under
 * it and the url of its "more" entry.
 */
public class NewPlayItem extends DiscoveryItem {

    public List<NewPlayBanner> banners;

    @Override
    public int getViewType() {
        // 5 sorts this row after the function row (3) and before popular shows (6).
        return 5;
    }

    public static class NewPlayBanner {
        public String imageUrl;
        public String linkUrl;
        public String moreUrl;
        public List<Movie> movies;
    }
}
