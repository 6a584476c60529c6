/*
 * The callbacks the discovery rows use to ask the hosting screen for navigation, so the rows never
 * open pages themselves.
 */
package com.calrevex.main.discovery;

import android.widget.ImageView;

import com.calrevex.model.Movie;

/**
 * What the discovery rows (function entries, new plays, popular shows) ask the screen to do when
 * tapped. The view passed along is the tapped poster, for a shared-element transition.
 */
public interface DiscoveryActionHandler {

    /** Opens a link (web page or app scheme) of a banner or "more" entry. */
    void openUrl(String url);

    /** Opens an advertisement's link. */
    void openLink(String link);

    /** Opens a page by its title and url, as the hot activity entry does. */
    void openPage(String title, String url);

    /**
     * Opens a movie's detail page from its poster.
     */
    void openMovieDetail(ImageView logo, Movie movie);

    /**
     * Opens a show's detail page by its id, from the poster.
     */
    void openDramaDetail(ImageView logo, String dramaId);

    /** The daily red packet entry was tapped. */
    void onRedPacketClick();
}
