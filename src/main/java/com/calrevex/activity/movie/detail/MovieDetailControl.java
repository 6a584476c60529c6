package com.calrevex.activity.movie.detail;

import android.view.View;

import com.calrevex.activity.movie.music.qqmusic.QQOnlineSongList;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;

/**
 * Callbacks the movie detail page offers to its adapter and view holders: loaders keyed by movie
 * id, event handlers and shared state. It extends MovieDetailScoreModel, so a holder given this
 * type can also read the movie, the third-party score and the friend feed.
 */
public interface MovieDetailControl extends MovieDetailScoreModel{
        void loadMusic(String name);

        MovieDetailAdapter getWalaAdapter();

        void loadVData(String movieid, String mseq);

        void loadRecommend(String movieid);

        void loadActivitys(String movieid, String mseq);

        void loadNewData(String movieid, String mseq);

        void loadPosters(String movieid);

        void refreshVoteList();

        void loadWonderfulDrama(String name);

        int getDataIndex(Object model);

        /**
         * The final on these parameters binds no implementation; an implementer may drop it.
         */
        void loadDeepWalas(final String movieid, final String buyseq);

        Comment getTmpComment();

        void loadStore(final String movieid);
        void loadeBoxOffice(final String movieid);

        void setTmpComment(Comment tmpComment);

        void onEventVoteComment(VoteCommentState voteCommentState);

        void loadFriendWala(final String movieid, final String buyseq);

        void loadDetailtab(final String movieid, final String activity);

        void loadShortWalas(final String movieid,final String stvsyscode);

        void putHeadData();

        View getView();

        void loadActors(String movieId);
        void updateBindState();

    void onEventWala(WalaState walaState);

    void reset();

    void onEventComment(CommentState commentState);

    void setMovie(Movie movie);

    void onDestory();

    QQOnlineSongList getQQOnlineSongList();

    void onEventEditComment(EditCommentState editCommentState);

    void scrollToPosition(int index);
}
