package com.drarevel.android.data.mediumstudio.shortcomment;

import android.content.Context;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Observable;
import rx.functions.Func1;

/**
 * Network-backed repository for short comments and their replies. Every method builds a fresh
 * service, so each call carries its own cache policy and cache lifetime.
 */
public class ShortCommentRepository implements com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ShortCommentRepository instance;
    public INetService netService;
    public ILoginSession loginSession;

    public ShortCommentRepository(Context context) {
        netService = ProviderLoader.load(context, INetService.class);
        loginSession = ProviderLoader.load(context, ILoginSession.class);
    }

    /**
     * Lazily creates one shared instance. Only the application context is kept, so a passed
     * Activity is not retained. Contexts passed after the first call are ignored.
     */
    public static ShortCommentRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ShortCommentRepository.class) {
                if (instance == null) {
                    instance = new ShortCommentRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Cache policy and lifetime are fixed per service object, which is why each method creates its
     * own with the caching it needs.
     */
    public final ShortCommentService createService(String cachePolicy, String cacheTime) {
        return netService.create(ShortCommentService.class, cachePolicy,
                cacheTime);
    }

    @Override
    public Observable<PageBase<UserShortComment>> getUserComments(RequestParams<Void> requestParams) {
        // The raw Observable cast bridges the service's return type to the declared page type. It
        // is unchecked, so a mismatched element type only fails as a ClassCastException where
        // items are consumed.
        return (Observable<PageBase<UserShortComment>>) (Observable) createService(requestParams.policy.getValue(), CacheTimes.TEN_MINUTES).getUserShortComments(requestParams.cursor.getOffset(), requestParams.cursor.getLimit());
    }

    @Override
    public Observable<Integer> getCommentCount(RequestParams<Long> requestParams) {
        // Always goes to the network. A null wrapper maps to 0 instead of ending the stream with
        // an error.
        return createService("force_network",CacheTimes.ZERO).getUserRecordCount(requestParams.extra).map(new Func1<RecordCountWrap, Integer>() {
            @Override
            public Integer call(RecordCountWrap recordCountWrap) {
                if(recordCountWrap!=null){
                    return recordCountWrap.markedCount;
                }
                return 0;
            }
        });
    }

    @Override
    public Observable<GetCommentsReplies> getReplies(RequestParams<GetRepliesRequest> requestParams) {
        // Replies are paged by the cursor's timestamp together with its offset and limit.
        return createService("force_network",CacheTimes.ZERO).getCommentsReplies(requestParams.extra.commentId,requestParams.cursor.getTimestamp(),requestParams.cursor.getOffset(),requestParams.cursor.getLimit()).map(new Func1<GetCommentsReplies, GetCommentsReplies>() {
            @Override
            public GetCommentsReplies call(GetCommentsReplies getCommentsReplies) {
                return checkReplies(getCommentsReplies);
            }

            private GetCommentsReplies checkReplies(GetCommentsReplies getCommentsReplies) {
                return getCommentsReplies;
            }
        });
    }

    @Override
    public Observable<PostCommentsReplies> postReply(RequestParams<PostRepliesRequest> requestParams) {
        // The current session token from loginSession is read at call time and sent with the
        // write.
        return createService("force_network",CacheTimes.ZERO).postCommentsReplies(this.loginSession.getToken(), requestParams.extra.commentId, requestParams.extra.content, requestParams.extra.replyToId).map(new Func1<PostCommentsReplies, PostCommentsReplies>() {
            @Override
            public PostCommentsReplies call(PostCommentsReplies postCommentsReplies) {
                return checkPostReplies(postCommentsReplies);
            }

            private PostCommentsReplies checkPostReplies(PostCommentsReplies postCommentsReplies) {
                return postCommentsReplies;
            }
        });
    }

    @Override
    public Observable<PostReplySpam> reportReply(RequestParams<ReportReplyRequest> requestParams) {
        return createService("force_network",CacheTimes.ZERO).postReplySpam(this.loginSession.getToken(), requestParams.extra.replyId, requestParams.extra.userId).map(new Func1<PostReplySpam, PostReplySpam>() {
            @Override
            public PostReplySpam call(PostReplySpam postReplySpam) {
                return checkReplySpam(postReplySpam);
            }

            private PostReplySpam checkReplySpam(PostReplySpam postReplySpam) {
                return postReplySpam;
            }
        });
    }

    @Override
    public Observable<MovieComment> getComment(RequestParams<CommentQueryRequest> requestParams) {
        // Only commentId, userId and the cursor vary. The remaining arguments are the same on
        // every call.
        return (Observable<MovieComment>) (Observable) createService("force_network",CacheTimes.TEN_MINUTES).getMyShortComment(requestParams.extra.commentId, requestParams.extra.userId, 1, true, 3, 0L, requestParams.cursor.getOffset(), requestParams.cursor.getLimit());
    }

    @Override
    public Observable<Boolean> setCommentLiked(RequestParams<SetCommentLikedRequest> requestParams) {
        // The liked flag picks approve or cancel. Both paths skip the cache and send the session
        // token.
        if (requestParams.extra.liked) {
            return createService("force_network",CacheTimes.ZERO).doCommentReplyApprove(this.loginSession.getToken(), requestParams.extra.commentId);
        }
        return createService("force_network",CacheTimes.ZERO).cancelCommentReplyApprove(this.loginSession.getToken(), requestParams.extra.commentId);
    }

    @Override
    public Observable<Long> updateComment(RequestParams<UpdateCommentRequest> requestParams) {
        // Only the id of the edited comment is emitted. A null result throws inside map, and
        // RxJava delivers that to the subscriber as onError.
        return createService("force_network",CacheTimes.ZERO).modifyMovieComment(requestParams.extra.commentId, requestParams.extra.content, requestParams.extra.pageIndex, requestParams.extra.type).map(new Func1<EditShortCommentResult, Long>() {
            @Override
            public Long call(EditShortCommentResult shortCommentResult) {
                return shortCommentResult.id;
            }
        });
    }

    @Override
    public Observable<DeleteCommentsReplies> deleteReply(RequestParams<DeleteRepliesRequest> requestParams) {
        return createService("force_network",CacheTimes.ZERO).deleteCommentsReplies(this.loginSession.getToken(), requestParams.extra.replyId).map(new Func1<DeleteCommentsReplies, DeleteCommentsReplies>() {
            @Override
            public DeleteCommentsReplies call(DeleteCommentsReplies deleteCommentsReplies) {
                return checkDeleteReplies(deleteCommentsReplies);
            }

            private DeleteCommentsReplies checkDeleteReplies(DeleteCommentsReplies deleteCommentsReplies) {
                return deleteCommentsReplies;
            }
        });
    }

    @Override
    public Observable<EditShortCommentResult> editComment(RequestParams<EditCommentRequest> requestParams) {
        return createService("force_network",CacheTimes.ZERO).deleteMovieComment(requestParams.extra.commentId, this.loginSession.getToken());
    }

    @Override
    public Observable<String> getCommentContent(RequestParams<Long> requestParams) {
        // A null wrapper maps to an empty string instead of an error.
        return createService("force_network",CacheTimes.ZERO).getWeichatQrcode("movie", requestParams.extra).map(new Func1<MovieQrCodeWrap, String>() {
            @Override
            public String call(MovieQrCodeWrap movieQrCodeWrap) {
                if(movieQrCodeWrap!=null){
                    return movieQrCodeWrap.img;
                }
                return "";
            }
        });
    }

    @Override
    public Observable<Long> addComment(RequestParams<AddCommentRequest> requestParams) {
        // As in updateComment, only the new comment's id is emitted.
        return createService("force_network",CacheTimes.ZERO).uploadMovieComment(requestParams.extra.movieId, requestParams.extra.content, requestParams.extra.ratingType, requestParams.extra.score).map(new Func1<EditShortCommentResult, Long>() {
            @Override
            public Long call(EditShortCommentResult shortCommentResult) {
                return shortCommentResult.id;
            }
        });
    }

    @Override
    public Observable<Boolean> setCommentFlag(RequestParams<SetCommentFlagRequest> requestParams) {
        // Unlike setCommentLiked, these requests send no session token.
        if (requestParams.extra.flag) {
            return createService("force_network",CacheTimes.ZERO).doCommentApprove(requestParams.extra.commentId);
        }
        return createService("force_network",CacheTimes.ZERO).cancelCommentApprove(requestParams.extra.commentId);
    }

    @Override
    public Observable<MovieComment> getCommentDetail(RequestParams<CommentLookupRequest> requestParams) {
        // The caller's policy decides caching, and cached results live for up to half an hour.
        return createService(requestParams.policy.getValue(),CacheTimes.HALF_HOUR).getMovieCommentInfo(requestParams.extra.commentId, requestParams.extra.userId);
    }
}
