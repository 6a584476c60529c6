package com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel;

import android.content.Context;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.interactors.mediumstudio.gallery.GalleryPhotoListUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieActorsUseCase;
import com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoInfo;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.mediumstudio.dataimpl.GalleryRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Combines actors, the movie taken from the observable passed in, and gallery photos into one
 * MovieDetailData per load.
 */
public class MovieDetailInfoUseCase extends UseCase<Long, MovieDetailInfoUseCase.MovieDetailData> {

    /**
     * actors and photos are null when their request failed. photos is also null when the gallery
     * returned no list.
     */
    public static class MovieDetailData {
        public final MovieActors actors;
        public final Movie movie;
        public final ArrayList<PhotoItem> photos;

        public MovieDetailData(MovieActors actors, Movie movie, ArrayList<PhotoItem> photos) {
            this.actors = actors;
            this.movie = movie;
            this.photos = photos;
        }
    }

    public RequestParams<Long> requestParams;
    public MovieActorsUseCase actorsInteractor;
    public GalleryPhotoListUseCase galleryInteractor;
    public Observable<Movie> movieObservable;

    public MovieDetailInfoUseCase(SchedulerProvider schedulerProvider, Observable<Movie> movie, Context context) {
        super(schedulerProvider);
        actorsInteractor = new MovieActorsUseCase(
                AppSchedulerProvider.INSTANCE,
                MovieDetailRepositoryFactory.getMovieDetailRepository(context)
        );
        galleryInteractor = new GalleryPhotoListUseCase(
                AppSchedulerProvider.INSTANCE,
                GalleryRepositoryFactory.getGalleryRepository(context)
        );
        // One instance is reused for every build, and policy and extra are overwritten each time.
        // Overlapping builds therefore share it, and 0L only fills the slot until the first build.
        requestParams = new RequestParams<>(0L);
        movieObservable = movie;
    }

    @Override
    public Observable<? extends MovieDetailData> buildObservable(RequestParams<Long> params) {
        requestParams.setPolicy(params.policy);
        requestParams.setExtra(params.extra);
        Observable<MovieActors> actorsObservable = actorsInteractor.execute(requestParams);
        // Built fresh per call from the movie id. Unlike the actors request, it does not carry the
        // caller's policy.
        GalleryRepository.PagedPhotoRequest photoParams = new GalleryRepository.PagedPhotoRequest(params.extra, 0, 0);
        RequestParams<GalleryRepository.PagedPhotoRequest> photoRequest = new RequestParams<>(photoParams);
        Observable<ArrayList<PhotoItem>> galleryObservable = galleryInteractor
                .execute(photoRequest)
                .map(new Func1<List<PhotoInfo>, ArrayList<PhotoItem>>() {
                    @Override
                    public ArrayList<PhotoItem> call(List<PhotoInfo> photoInfos) {
                        ArrayList<PhotoItem> photos = null;
                        // A null list maps to null, not to an empty list. An empty list maps to an
                        // empty list.
                        if (photoInfos != null) {
                            photos = new ArrayList<>(photoInfos.size());
                            for (PhotoInfo info : photoInfos) {
                                PhotoItem item = new PhotoItem();
                                item.url = info.olink;
                                item.thumbnailUrl = info.tlink;
                                item.timestamp = info.id;
                                photos.add(item);
                            }
                        }
                        return photos;
                    }
                });
        // Failures of actors and gallery turn into null, so they cannot fail the whole result. The
        // movie stream has no fallback: its error fails the zip. zip also waits for one item from
        // each source, so nothing is emitted until the movie stream emits.
        return Observable.zip(
                actorsObservable.onErrorResumeNext(Observable.<MovieActors>just(null)),
                movieObservable,
                galleryObservable.onErrorResumeNext(Observable.<ArrayList<PhotoItem>>just(null)),
                new Func3<MovieActors, Movie, ArrayList<PhotoItem>, MovieDetailData>() {
                    @Override
                    public MovieDetailData call(MovieActors actors, Movie movie, ArrayList<PhotoItem> photos) {
                        return new MovieDetailData(actors, movie, photos);
                    }
                })
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
    }
}
