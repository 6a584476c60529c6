package com.drarevel.android.domain.actor.repository;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.domain.actor.repository.model.ActorHonor;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.domain.actor.repository.model.PhotoInfo;
import com.drarevel.android.domain.actor.repository.model.PhotoType;
import com.drarevel.android.domain.actor.repository.model.RelatedActor;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;

import java.util.List;

import rx.Observable;

/**
 * Actor data source. Every call takes its arguments wrapped in RequestParams and answers with an
 * Observable.
 */
public interface ActorRepository {

    Observable<ActorInfo> getActorInfo(RequestParams<ActorInfoParams> paramsRequestParams);

    /**
     * Works use the same params class as getCount, so one id plus keyword pair serves both.
     */
    Observable<? extends PageBase<ActorWork>> getWorks(RequestParams<ActorCountParams> paramsRequestParams);

    /**
     * News, related actors, honors and photo types take only the actor id as a Long.
     */
    Observable<? extends PageBase<NewsItem>> getNews(RequestParams<Long> paramsRequestParams);

    Observable<List<RelatedActor>> getRelatedActors(RequestParams<Long> paramsRequestParams);

    Observable<ActorHonor> getHonor(RequestParams<Long> paramsRequestParams);

    Observable<Integer> getCount(RequestParams<ActorCountParams> paramsRequestParams);

    Observable<List<PhotoInfo>> getPhotos(RequestParams<ActorPhotosParams> actorTlinkParamsRequestParams);

    Observable<List<PhotoType>> getPhotoTypes(RequestParams<Long> actorIdParams);

    /**
     * Arguments for getActorInfo. A plain holder with no checks, so name may be null.
     */
    class ActorInfoParams {
        public long id;
        public int type;
        public String name;

        public ActorInfoParams(long id, int type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }


    /**
     * Arguments for getWorks and getCount. The keyword is not checked and may be null.
     */
    class ActorCountParams {
        public long id;
        public String keyword;

        public ActorCountParams(long id, String keyword) {
            this.id = id;
            this.keyword = keyword;
        }
    }

    /**
     * Arguments for getPhotos, an actor id and a photo type.
     */
    class ActorPhotosParams {
        public long id;
        public int type;

        public ActorPhotosParams(long id, int type) {
            this.id = id;
            this.type = type;
        }
    }

}
