/*
 * Static pass-through that hands the context, title view, icon items and feature text unchanged to
 * FriendCommentHelper.addFeatureTags, adding no logic.
 */
package com.calrevex.util;

import android.content.Context;

import com.calrevex.model.Cinema;
import com.calrevex.views.MovieTitleView;

import java.util.List;

/**
 * The icons on a followed cinema's title; see {@link FriendCommentHelper#addFeatureTags}.
 */
public class TrafficTracker {

    public static void resetIcons(Context context, MovieTitleView title, List<Cinema.IconItem> items, String feature) {
        FriendCommentHelper.addFeatureTags(context, title, items, feature);
    }
}
