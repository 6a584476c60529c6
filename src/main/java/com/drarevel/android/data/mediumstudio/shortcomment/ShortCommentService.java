package com.drarevel.android.data.mediumstudio.shortcomment;

import com.drarevel.android.common.model.MovieComment;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit-style API. Relative paths resolve against the client's base URL, and every call returns
 * an rx Observable.
 */
public interface ShortCommentService {

    @DELETE ("review/v1/comments/replies.json")
    Observable<DeleteCommentsReplies> deleteCommentsReplies(
            @Header ("token") String token,
            @Query ("replyId") long replyId);


    /**
     * Approve and cancel share this path and differ only in HTTP verb. DELETE sends commentId as a
     * query, POST sends it as a form field.
     */
    @DELETE ("review/v1/comments/approve.json")
    Observable<Boolean> cancelCommentApprove(@Query ("commentId") long commentId);

    @FormUrlEncoded
    @POST ("review/v1/comments/approve.json")
    Observable<Boolean> doCommentApprove(@Field("commentId") long commentId);

    @DELETE ("review/v1/comments/reply/approve.json")
    Observable<Boolean> cancelCommentReplyApprove(
            @Header ("token") String token,
            @Query ("replyId") long replyId);

    @FormUrlEncoded
    @POST ("review/v1/comments/reply/approve.json")
    Observable<Boolean> doCommentReplyApprove(
            @Header ("token") String token,
            @Field("replyId") long replyId);

    /**
     * The absolute URL bypasses the base URL, with channelId fixed at 1. The uuid argument goes
     * out as the 'type' query.
     */
    @GET ("https://wx.movieapp.example/wechat/wxapp/qrcode?channelId=1")
    Observable<MovieQrCodeWrap> getWeichatQrcode(
            @Query("type") String uuid,
            @Query("id") long movieId
    );

    /**
     * One path serves read, create, edit and delete, told apart only by the HTTP verb.
     */
    @GET ("review/v1/comments.json")
    Observable<MyShortComment> getMyShortComment(@Query("movieId") long movieId,
                                                 @Query("userId") long userId,
                                                 @Query("type") int type,
                                                 @Query("containSelfComment") boolean containSelfComment,
                                                 @Query("tag") int tag,
                                                 @Query("ts") long ts,
                                                 @Query("offset") int offset,
                                                 @Query("limit") int limit);


    @FormUrlEncoded
    @POST ("review/v1/comments.json")
    Observable<EditShortCommentResult> uploadMovieComment(@Field("movieId") long movieId,
                                                          @Field("content") String content,
                                                          @Field("score") int score,
                                                          @Field("spoiler") int spoiler);

    @FormUrlEncoded
    @PUT ("review/v1/comments.json")
    Observable<EditShortCommentResult> modifyMovieComment(@Field("commentId") long commentId,
                                                          @Field("content") String content,
                                                          @Field("score") int score,
                                                          @Field("spoiler") int spoiler);

    /**
     * Unlike the header-based calls, this sends token as a query parameter.
     */
    @DELETE ("review/v1/comments.json")
    Observable<EditShortCommentResult> deleteMovieComment(@Query("commentId") long commentId,
                                                          @Query("token") String token);


    @GET ("review/v1/comments/info.json")
    Observable<MovieComment> getMovieCommentInfo(@Query("commentId") long commentId,
                                                 @Query("userId") long userId);

    @GET ("review/v1/comments/mine.json")
    Observable<UserShortCommentList> getUserShortComments(
            @Query ("offset") int offset,
            @Query ("limit") int limit);

    @GET("review/v1/user/marked/movie/count.json")
    Observable<RecordCountWrap> getUserRecordCount(@Query("userId")long userId);

    /**
     * The cmmentId argument is sent under the name commentId.
     */
    @GET ("review/v1/comments/replies.json")
    Observable<GetCommentsReplies> getCommentsReplies(
            @Query ("commentId") long cmmentId,
            @Query ("ts") long ts,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * The referid argument is sent as the form field 'refer'.
     */
    @FormUrlEncoded
    @POST ("review/v1/comments/replies.json")
    Observable<PostCommentsReplies> postCommentsReplies(
            @Header ("token") String token,
            @Field("commentId") long commentId,
            @Field("content") String content,
            @Field("refer") long referid);

    /**
     * spamUserId goes out as 'userId'. The path uses the singular 'comment', unlike the other
     * review paths.
     */
    @FormUrlEncoded
    @POST ("review/v1/comment/reply/spamreport.json")
    Observable<PostReplySpam> postReplySpam(
            @Header ("token") String token,
            @Field("userId") long spamUserId,
            @Field("replyId") long replyId);


}
