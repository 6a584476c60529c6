package com.drarevel.android.data.actor;

import android.content.Context;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.data.actor.model.PhotoInfosWrap;
import com.drarevel.android.data.actor.model.PhotoTypesWrap;
import com.drarevel.android.data.actor.model.RelatedActorList;
import com.drarevel.android.data.actor.model.StateWrap;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ActorFollowSyncData;
import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.ActorRepository.ActorCountParams;
import com.drarevel.android.domain.actor.repository.ActorRepository.ActorInfoParams;
import com.drarevel.android.domain.actor.repository.ActorRepository.ActorPhotosParams;
import com.drarevel.android.domain.actor.repository.model.ActorHonor;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.domain.actor.repository.model.PhotoInfo;
import com.drarevel.android.domain.actor.repository.model.PhotoType;
import com.drarevel.android.domain.actor.repository.model.RelatedActor;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each call builds its own ActorService, so cache policy and max age are set per request. Some
 * calls ignore the request's policy.
 */
public class ActorDataRepository implements ActorRepository {

    public INetService netService;
    public Context mContext;

    public ActorDataRepository(Context context) {
        mContext = context;
        // Looked up once per repository. Every service is created from this instance.
        netService = ProviderLoader.load(context, INetService.class);
    }

    public final ActorService createService(String cachePolicy, String maxAge) {
        return netService.create(ActorService.class, cachePolicy, maxAge);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    public volatile static ActorDataRepository instance;

    public static ActorDataRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ActorDataRepository.class) {
                if (instance == null) {
                    // Keeps only the application context, so the singleton does not retain an
                    // Activity. Contexts passed on later calls are ignored.
                    instance = new ActorDataRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<ActorInfo> getActorInfo(RequestParams<ActorInfoParams> id) {
        // Always forced to network with zero max age. The name field is sent as the token.
        return createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO).getActorInfo(id.extra.id, id.extra.type, id.extra.name)
                .map(new Func1<ActorInfo, ActorInfo>() {
                    @Override
                    public ActorInfo call(ActorInfo actorInfo) {
                        applyFollowState(actorInfo);
                        return actorInfo;
                    }

                    // 用本地同步的关注状态覆盖网络返回的关注状态
                    private ActorInfo applyFollowState(ActorInfo actorInfo) {
                        // Keyed by the actor id as a string, matching the entry saved in getCount.
                        // With no synced entry, the server's followState is kept.
                        ActorFollowSyncData data = SyncManager.getInstance(mContext).get(ActorFollowSyncData.class, id.extra.id + "");
                        if (data != null) {
                            actorInfo.followState = data.isFollow ? 1 : 0;
                        }
                        return actorInfo;
                    }

                });
    }

    /**
     * 影人作品数据
     */
    @Override
    public Observable<? extends PageBase<ActorWork>> getWorks(RequestParams<ActorCountParams> params) {
        // keyword is passed twice, as the query token and as the header token.
        return createService(params.policy.getValue(), CacheTimes.HALF_HOUR)
                .getActorWorks(params.extra.id, params.cursor.getOffset(), params.cursor.getLimit(), params.extra.keyword, params.extra.keyword);
    }

    @Override
    public Observable<List<RelatedActor>> getRelatedActors(RequestParams<Long> actorId) {
        return createService(actorId.policy.getValue(), CacheTimes.HALF_HOUR).getActorRelatedActor(actorId.extra)
                .map(new Func1<RelatedActorList, List<RelatedActor>>() {
                    @Override
                    public List<RelatedActor> call(RelatedActorList a) {
                        // A null body yields a null list, not an empty one.
                        return a != null ? a.relations : null;
                    }
                });
    }

    @Override
    public Observable<? extends PageBase<NewsItem>> getNews(RequestParams<Long> requestParams) {
        // Type 1 targets actors. This is always the first page of 10 from timestamp 0, so the
        // request's cursor is not used.
        return createService(requestParams.policy.getValue(), CacheTimes.FIVE_MINUTES).getSimpleNews(1, requestParams.extra, 0L, 0, 10);
    }

    @Override
    public Observable<ActorHonor> getHonor(RequestParams<Long> actorId) {
        return createService(actorId.policy.getValue(), CacheTimes.HALF_HOUR).getActorHonor(actorId.extra);
    }

    @Override
    public Observable<Integer> getCount(RequestParams<ActorCountParams> actorId) {
        // This sends a follow-state change, not a count query. It is always forced to network.
        ActorService service = createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO);
        ActorCountParams ids = actorId.extra;
        return service.doActorFollow(ids.id, ids.id, ids.keyword, true)
                .map(new Func1<StateWrap, Integer>() {
                    @Override
                    public Integer call(StateWrap state) {
                        if (state != null) {
                            // Any nonzero state is saved as followed, so later getActorInfo
                            // results show it. A null response returns 0 and saves nothing.
                            SyncManager.getInstance(mContext).save(new ActorFollowSyncData(actorId.extra.id, state.state != 0));
                            return state.state;
                        } else {
                            return 0;
                        }
                    }
                });
    }

    /**
     * 影人照片
     */
    @Override
    public Observable<List<PhotoInfo>> getPhotos(RequestParams<ActorPhotosParams> requestParams) {
        // The request's policy is honoured, with a half-hour max age.
        ActorService service = createService(requestParams.policy.getValue(), CacheTimes.HALF_HOUR);
        return service.getCelebrityPhotoListByType(requestParams.extra.id, requestParams.extra.type)
                .map(new Func1<PhotoInfosWrap, List<PhotoInfo>>() {
                    @Override
                    public List<PhotoInfo> call(PhotoInfosWrap infos) {
                        return infos != null ? infos.photos : null;
                    }
                });
    }


    /**
     * 获取影人图集
     */
    @Override
    public Observable<List<PhotoType>> getPhotoTypes(RequestParams<Long> actorId) {
        // Always forced to network, ignoring the request's policy.
        ActorService service = createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO);
        return service.getCelebrityPhotoTypes(actorId.extra)
                .map(new Func1<PhotoTypesWrap, List<PhotoType>>() {
                    @Override
                    public List<PhotoType> call(PhotoTypesWrap a) {
                        return a != null ? a.types : null;
                    }
                });
    }
}
