package com.drarevel.android.data.mediumstudio.moviedetail;

import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoWishResult;
import com.drarevel.android.data.mediumstudio.moviedetail.model.HotCommentKeysWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.IdWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieActorsWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieCommentList;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieCommentsWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieDetailFlags;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieNewsWrapper;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieWrapper;
import com.drarevel.android.data.mediumstudio.shortcomment.EditCommentTips;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroupList;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieDetailBox;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

// 电影详情相关的service接口
public interface MovieDetailService {

    // 获取movie详情信息
    @GET("mmdb/movie/v5/{movieId}.json")
    Observable<MovieWrapper> getMovieDetail(@Path("movieId") long movieId, @Query("token") String token, @Query("refer") String refer);

    // 电影mbox
    @GET("mmdb/movie/{movieId}/feature/v1/mbox.json")
    Observable<MovieDetailBox> getMovieBox(@Path("movieId") long movieId);

    // 电影明星
    @GET("mmdb/v7/movie/{movieId}/celebrities.json")
    Observable<MovieActorsWrapper> getMovieActorList(@Path("movieId") long movieId);

    // 电影想看
    @FormUrlEncoded
    @POST("mmdb/v1/wish.json")
    Observable<DoWishResult> doMovieWish(@Field("movieId") long movieId);

    // 取消电影想看
    @DELETE("mmdb/v1/wish.json")
    Observable<DoWishResult> cancelMovieWish(@Query("movieId") long movieId);

    // 标记电影为已看
    @POST("review/user/movie/{movieId}/viewed.json")
    Observable<MovieDetailFlags> addMovieViewed(@Path("movieId") long movieId, @Header("needAuthorization") boolean needAuthorization, @Header("content-type") String ct);

    // 关注电影
    @POST("mmdb/user/movie/{movieId}/follow.json")
    Observable<IdWrapper> doMovieWatching(@Path("movieId") long movieId, @Header("content-type") String ct);
    // 取消关注电影
	@DELETE("mmdb/user/movie/{movieId}/follow.json")
	Observable<IdWrapper> deleteMovieWatching(@Path("movieId") long movieId);

    /**
     * type and targetId both fill path segments. Paging goes through offset and limit, and
     * timestamp is sent with every page request.
     */
    @GET("sns/news/v3/type/{type}/target/{targetId}.json")
    Observable<MovieNewsWrapper> getNewsSimpleList(@Path("type") int type, @Path("targetId") long targetId, @Query("timestamp") long timestamp, @Query("offset") int offset, @Query("limit") int limit);

    // 电影评论
    @GET("review/v1/comments.json")
    Observable<MovieCommentsWrapper> getMovieComments(@Query("movieId") long movieId, @Query("userId") long userId, @Query("type") int type, @Query("containSelfComment") boolean containSelfComment, @Query("tag") int tag, @Query("ts") long ts, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same endpoint and the same eight query parameters as getMovieComments; only the response
     * model differs. Any change to the request must be made in both methods to keep them sending
     * the same query.
     */
    @GET("review/v1/comments.json")
    Observable<MovieCommentList> getMovieCommentList(@Query("movieId") long movieId, @Query("userId") long userId, @Query("type") int type, @Query("containSelfComment") boolean containSelfComment, @Query("tag") int tag, @Query("ts") long ts, @Query("offset") int offset, @Query("limit") int limit);

    // 获取影评标签
    @GET("review/v1/comments/movie/tag.json")
    Observable<HotCommentKeysWrapper> getHotCommentKeyList(@Query("movieId") long movieId, @Header("token") String token);

    // 写影评提示
    @GET("review/v1/comment/movie/rule/tips.json")
    Observable<EditCommentTips> getEditCommentTips(@Header("token")String token, @Query("movieId") long movieId);

    // 电影演职员
    @GET("mmdb//movie/{movieId}/role/celebrities.json")
    Observable<MovieActorGroupList> getMovieActorGroupList(@Path("movieId") long movieId);

    // 举报垃圾评论
    @FormUrlEncoded
    @POST("review/v1/comment/spamreport.json")
    Observable<DoSpamReportResult> doSpamReport(@Header("token") String token, @Field("userId") long userId, @Field("commentId") long commentId);

    //取电影提示
    @GET("mmdb/movie/tips/{movieId}/list.json")
    Observable<MovieTips> getMovieTips(@Path("movieId") long movieId);
}
