package com.drarevel.android.domain.repository.mediumstudio.moviedetail;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieCommentList;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieDetailFlags;
import com.drarevel.android.data.mediumstudio.shortcomment.EditCommentTips;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroupList;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieComments;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieDetailBox;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;

import rx.Observable;

/**
 * The request classes below have no constructors. Unset fields keep Java defaults (0, false or
 * null), and those defaults are sent as real values.
 */
public interface MovieDetailRepository {
    Observable<Movie> getMovie(RequestParams<MovieRequest> movieRequestParams);

    Observable<MovieDetailFlags> getMovieSummary(RequestParams<SummaryRequest> summaryRequestParams);

    /**
     * Several calls take only a boxed Long movie id instead of a request class.
     */
    Observable<MovieActorGroupList> getActorGroups(RequestParams<Long> movieId);

    Observable<MovieActors> getMovieActors(RequestParams<Long> movieId);

    Observable<EditCommentTips> getEditCommentTips(RequestParams<EditCommentRequest> editCommentRequest);

    /**
     * The wildcard return lets implementations emit a MovieComments subtype. Callers must read it
     * only as MovieComments.
     */
    Observable<? extends MovieComments> getMovieComments2(RequestParams<CommentListRequest> commentListRequestParams);

    Observable<MovieDetailBox> getMovieBox2(RequestParams<Long> movieId);

    Observable<MovieTips> getMovieTips2(RequestParams<Long> movieId);

    Observable<? extends HotCommentKeys> getHotCommentKeys(RequestParams<HotCommentKeysRequest> hotCommentKeysRequestParams);

    Observable<MovieCommentList> getMovieCommentList2(RequestParams<CommentListRequest> commentListRequestParams);

    Observable<Boolean> setWished(RequestParams<WishRequest> wishRequestParams);

    /**
     * The call emits a Long, not a Boolean as setWished does.
     */
    Observable<Long> praiseComment(RequestParams<PraiseRequest> praiseRequestParams);

    Observable<DoSpamReportResult> reportSpam(RequestParams<SpamReportRequest> spamReportRequestParams);

    Observable<? extends PageBase<NewsItem>> getNewsPage(RequestParams<Long> movieIdRequestParams);

    class MovieRequest {
        public long movieId;
        public String query;
    }

    class WishRequest {
        public long movieId;
        public boolean wished;
    }

    /**
     * Same fields as WishRequest but a separate type. The two are not interchangeable as method
     * arguments.
     */
    class SummaryRequest {
        public long movieId;
        public boolean wished;
    }

    class PraiseRequest {
        public long commentId;
        public boolean praised;
    }

    class SpamReportRequest {
        public long commentId;
    }

    /**
     * This request holds both offset/limit and cursor fields. Which ones matter depends on the
     * implementation.
     */
    class CommentListRequest {
        public long movieId;
        public boolean hotOnly;
        public int limit;
        public int offset;
        public long cursor;
        public long userId;
    }

    class HotCommentKeysRequest {
        public long movieId;
    }

    class EditCommentRequest {
        public long commentId;
        public String content;
    }
}
