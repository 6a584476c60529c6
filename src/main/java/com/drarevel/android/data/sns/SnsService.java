package com.drarevel.android.data.sns;

import com.drarevel.android.data.sns.model.HybirdHeaderWrap;
import com.drarevel.android.data.sns.model.NewsItemList;
import com.drarevel.android.data.sns.model.SuccessWrap;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for news lists, news headers, likes and collects. Each call returns a cold
 * Observable.
 */
public interface SnsService {

    @GET("sns/news/v3/type/{type}/target/{targetId}.json")
    Observable<NewsItemList> getNewsSimpleList(
            @Path("type") int type,
            @Path("targetId") long movieId,
            @Query("timestamp") long timestamp,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * The absolute URL overrides the service base URL. The repository always sends "yes" for _v_.
     */
    @GET("http://m.cinema.example/json/v2/information/{news_id}")
    Observable<HybirdHeaderWrap> getNewsDetailHeader(
            @Path("news_id") long newsId, @Query("_v_") String v);

    /**
     * action is the path segment "add" or "remove". The token travels as a form field.
     */
    @FormUrlEncoded
    @POST("sns/up/{action}.json")
    Observable<SuccessWrap> doSNSApproveAction(@Path("action") String action,
            @Field("token") String token,
            @Field("upType") int upType, @Field("itemId") long itemId);

    @FormUrlEncoded
    @POST("ugc/like/{objectId}.json")
    Observable<SuccessWrap> collect(@Path("objectId") long objectId,
            @Field("likeType") int like_type);

    /**
     * DELETE carries no form body, so likeType goes as a query parameter and the token as a
     * header.
     */
    @DELETE("ugc/like/{objectId}.json")
    Observable<SuccessWrap> unCollect(
            @Path("objectId") long objectId,
            @Query("likeType") int like_type,
            @Header("token") String token);

}
