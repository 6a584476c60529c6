package com.drarevel.android.data.actor;

import com.drarevel.android.data.actor.model.ActorNewsList;
import com.drarevel.android.data.actor.model.ActorWorks;
import com.drarevel.android.data.actor.model.PhotoInfosWrap;
import com.drarevel.android.data.actor.model.PhotoTypesWrap;
import com.drarevel.android.data.actor.model.RelatedActorList;
import com.drarevel.android.data.actor.model.StateWrap;
import com.drarevel.android.domain.actor.repository.model.ActorHonor;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for actor endpoints. Instances come from INetService.create, which takes the
 * cache policy and max age, so caching is chosen per created service, not per method.
 */
public interface ActorService {

    /**
     * The repository fills refer and token from ActorInfoParams type and name.
     */
    @GET("mmdb/v6/celebrity/{actorId}.json")
    Observable<ActorInfo> getActorInfo(@Path("actorId") long actorId, @Query("refer") int refer, @Query("token") String token);

    @GET("mmdb/celebrity/{actorId}/honors.json")
    Observable<ActorHonor> getActorHonor(@Path("actorId") long actorId);

    /**
     * Sends the celebrity id twice, in the path and as a form field. needAuthorization travels as
     * a header whose value is the boolean.
     */
    @FormUrlEncoded
    @POST("mmdb/user/follow/{celebrityId}/changed/state.json")
    Observable<StateWrap> doActorFollow(@Path("celebrityId") long actorId,
                                        @Field("celebrityId") long actorID,
                                        @Field("token") String token,
                                        @Header("needAuthorization") boolean needAuthorization);

    @GET("mmdb/celebrity/{actorId}/relationship.json")
    Observable<RelatedActorList> getActorRelatedActor(@Path("actorId") long actorId);

    /**
     * The repository passes type 1 for actors. timestamp, offset and limit page the list.
     */
    @GET("sns/news/v3/type/{type}/target/{targetId}.json")
    Observable<ActorNewsList> getSimpleNews(@Path("type") int targetType,
                                            @Path("targetId") long targetId,
                                            @Query("timestamp") long timestamp,
                                            @Query("offset") int offset,
                                            @Query("limit") int limit);

    /**
     * The repository passes the same keyword value as both the query token and the header token.
     */
    @GET("mmdb/celebrity/{actorId}/rank/movies.json")
    Observable<ActorWorks> getActorWorks(@Path("actorId") long actorId,
                                         @Query("offset") int offset,
                                         @Query("limit") int limit,
                                         @Query("token") String token,
                                         @Header("token") String token2);

    @GET("mmdb/celebrity/{celebrityId}/photos/types.json")
    Observable<PhotoTypesWrap> getCelebrityPhotoTypes(@Path("celebrityId") long actorId);

    @GET("mmdb/v7/celebrity/{celebrityId}/photos.json")
    Observable<PhotoInfosWrap> getCelebrityPhotoListByType(@Path("celebrityId") long actorId, @Query("type") int type);
}
