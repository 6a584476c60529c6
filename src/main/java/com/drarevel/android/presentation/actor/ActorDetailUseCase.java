package com.drarevel.android.presentation.actor;

import android.content.Context;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.data.actor.ActorDataRepository;
import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.ActorHonor;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.domain.actor.repository.model.PhotoInfo;
import com.drarevel.android.domain.actor.repository.model.RelatedActor;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func6;

/**
 * Loads every actor detail section at once and zips them into one ActorDetailData. params.extra is
 * the actor id used by each request.
 */
public class ActorDetailUseCase extends UseCase<Long, ActorDetailData> {

    public ILoginSession loginSession;

    public ActorRepository repository;
    public Context context;

    public ActorDetailUseCase(Context context) {
        super(AppSchedulerProvider.INSTANCE);
        this.context = context;
        repository = ActorDataRepository.getInstance(context);
        loginSession = ProviderLoader.load(this.context, ILoginSession.class);
    }

    @Override
    public Observable<? extends ActorDetailData> buildObservable(RequestParams<Long> params) {

        // Only the info and works requests carry the login token. Photos and news are keyed by the
        // actor id alone.
        ActorRepository.ActorInfoParams infoParams = new ActorRepository.ActorInfoParams(params.extra, 0, loginSession.getToken());
        ActorRepository.ActorCountParams countParams = new ActorRepository.ActorCountParams(params.extra, loginSession.getToken());

        ActorRepository.ActorPhotosParams photosParams = new ActorRepository.ActorPhotosParams(params.extra, 0);

        // zip emits once every source has emitted. An error from actor info or photos fails the
        // whole result, while the other four sections turn into null. A source that completes
        // empty makes zip emit nothing.
        return Observable.zip(
                repository.getActorInfo(new RequestParams<>(CachePolicy2.ForceNetWork, infoParams, params.cursor)),
                repository.getWorks(new RequestParams<>(params.policy, countParams, new PageCursor(20))).map(new Func1<PageBase<ActorWork>, PageBase<ActorWork>>() {
                    @Override
                    public PageBase<ActorWork> call(PageBase<ActorWork> actorWorkPageBase) {
                        return actorWorkPageBase;
                    }
                }).onErrorReturn(new Func1<Throwable, PageBase<ActorWork>>() {
                    @Override
                    public PageBase<ActorWork> call(Throwable throwable) {
                        return null;
                    }
                }),
                repository.getNews(new RequestParams<>(params.extra)).map(new Func1<PageBase<NewsItem>, PageBase<NewsItem>>() {
                    @Override
                    public PageBase<NewsItem> call(PageBase<NewsItem> newsItemPageBase) {
                        return newsItemPageBase;
                    }
                }).onErrorReturn(new Func1<Throwable, PageBase<NewsItem>>() {
                    @Override
                    public PageBase<NewsItem> call(Throwable throwable) {
                        return null;
                    }
                }),
                repository.getPhotos(new RequestParams<>(photosParams)).map(new Func1<List<PhotoInfo>, ArrayList<PhotoItem>>() {

                    @Override
                    public ArrayList<PhotoItem> call(List<PhotoInfo> photoList) {
                        if (photoList != null) {
                            ArrayList<PhotoItem> photoItems = new ArrayList<>(photoList.size());
                            for (PhotoInfo photo : photoList) {
                                PhotoItem photoItem = new PhotoItem();
                                photoItem.url = photo.olink;
                                photoItem.thumbnailUrl = photo.tlink;
                                photoItems.add(photoItem);
                            }
                            return photoItems;
                        }
                        return null;
                    }
                }),
                repository.getRelatedActors(params).onErrorResumeNext(Observable.<List<RelatedActor>>just(null)),
                repository.getHonor(params).onErrorResumeNext(Observable.<ActorHonor>just(null)),
                new Func6<ActorInfo, PageBase<ActorWork>, PageBase<NewsItem>, ArrayList<PhotoItem>, List<RelatedActor>, ActorHonor, ActorDetailData>() {
                    @Override
                    public ActorDetailData call(ActorInfo actorInfo, PageBase<ActorWork> actorWorkPageBase, PageBase<NewsItem> newsPageBase, ArrayList<PhotoItem> photosInfos, List<RelatedActor> relatedActors, ActorHonor honor) {
                        ActorDetailData data = new ActorDetailData();
                        data.info = actorInfo;
                        data.works = actorWorkPageBase != null ? actorWorkPageBase.getData() : null;
                        data.worksTotal = actorWorkPageBase != null ? actorWorkPageBase.getPagingTotal() : 0;
                        data.news = newsPageBase;
                        data.photos = photosInfos;
                        data.relatedActors = relatedActors;
                        data.honor = honor;
                        return data;
                    }
                }
        );
    }

}
