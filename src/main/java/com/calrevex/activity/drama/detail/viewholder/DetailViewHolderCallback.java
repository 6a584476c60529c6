/*
 * Lets a row reach page data without knowing the page; DramaListView reads the scores through it
 * when its page implements it.
 */
package com.calrevex.activity.drama.detail.viewholder;

import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.json.FriendCommentFeed;

/**
 * Data the rows of a detail page read from the page: the third-party scores and the friends'
 * walas loaded for the subject.
 */
public interface DetailViewHolderCallback {
    MovieDetailTab getThdScore();

    FriendCommentFeed getFriendWalaData();
}
