package com.calrevex.activity.movie.detail.viewholder;

import android.view.View;

import com.calrevex.model.Actor;

import java.util.List;

/**
 * Calls a movie list host offers for scrolling, refreshes, actors and head view.
 */
public interface MovieListControl {
    void scrollByTop();
    void refreshFriendsCommentNum();
    void refreshThirdScore();
    void initActors(List<Actor> actors);
    View getHeadView();
}
