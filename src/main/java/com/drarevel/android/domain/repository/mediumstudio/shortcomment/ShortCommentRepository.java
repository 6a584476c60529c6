package com.drarevel.android.domain.repository.mediumstudio.shortcomment;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.data.mediumstudio.shortcomment.DeleteCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.EditShortCommentResult;
import com.drarevel.android.data.mediumstudio.shortcomment.GetCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.PostCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.PostReplySpam;
import com.drarevel.android.data.mediumstudio.shortcomment.UserShortComment;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;

import rx.Observable;

/**
 * Each call wraps its input in RequestParams and delivers the result or error through the returned
 * rx Observable.
 */
public interface ShortCommentRepository {
    Observable<Long> addComment(RequestParams<AddCommentRequest> request);

    Observable<MovieComment> getComment(RequestParams<CommentQueryRequest> request);

    /**
     * Takes Void, so everything this query needs travels in RequestParams itself.
     */
    Observable<PageBase<UserShortComment>> getUserComments(RequestParams<Void> request);

    Observable<PostCommentsReplies> postReply(RequestParams<PostRepliesRequest> request);

    Observable<GetCommentsReplies> getReplies(RequestParams<GetRepliesRequest> request);

    Observable<PostReplySpam> reportReply(RequestParams<ReportReplyRequest> request);

    Observable<Long> updateComment(RequestParams<UpdateCommentRequest> request);

    /**
     * Takes only the bare id as a Long instead of a request object.
     */
    Observable<Integer> getCommentCount(RequestParams<Long> request);

    Observable<Boolean> setCommentLiked(RequestParams<SetCommentLikedRequest> request);

    /**
     * Like getCommentCount, this is keyed by a bare Long id.
     */
    Observable<String> getCommentContent(RequestParams<Long> request);

    Observable<DeleteCommentsReplies> deleteReply(RequestParams<DeleteRepliesRequest> request);

    Observable<MovieComment> getCommentDetail(RequestParams<CommentLookupRequest> request);

    Observable<EditShortCommentResult> editComment(RequestParams<EditCommentRequest> request);

    Observable<Boolean> setCommentFlag(RequestParams<SetCommentFlagRequest> request);

    /**
     * Request holders have no constructors, so unset fields stay zero, false or null.
     */
    public static class ReportReplyRequest {
        public long replyId;
        public long userId;
    }

    public static class PostRepliesRequest {
        public long commentId;
        public long replyToId;
        public String content;
    }

    public static class DeleteRepliesRequest {
        public long replyId;
    }

    public static class GetRepliesRequest {
        public long commentId;
    }

    public static class SetCommentFlagRequest {
        public long commentId;
        public boolean flag;
    }

    /**
     * pageIndex and type are passed along as given; nothing here checks their ranges.
     */
    public static class UpdateCommentRequest {
        public long commentId;
        public int pageIndex;
        public String content;
        public int type;
    }

    public static class EditCommentRequest {
        public long commentId;
    }

    public static class SetCommentLikedRequest {
        public long commentId;
        public boolean liked;
    }

    public static class CommentLookupRequest {
        public long commentId;
        public long userId;
    }

    /**
     * score and ratingType are plain ints that are not validated here.
     */
    public static class AddCommentRequest {
        public long movieId;
        public String content;
        public int score;
        public int ratingType;
    }

    public static class CommentQueryRequest {
        public long commentId;
        public long userId;
    }
}
