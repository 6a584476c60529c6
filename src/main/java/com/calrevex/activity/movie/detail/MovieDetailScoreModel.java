package com.calrevex.activity.movie.detail;

import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.json.FriendCommentFeed;

/**
 * Getters shared with MovieDetailControl, which extends this interface.
 */
public interface MovieDetailScoreModel {

    /**
     * @return 第三方评分
     */
    MovieDetailTab getThdScore();
    Movie getMovie();

    FriendCommentFeed getFriendWalaData();

}
