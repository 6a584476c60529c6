package com.drarevel.android.domain.interactors.mediumstudio.gallery;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoInfo;

import java.util.List;

import rx.Observable;

/**
 * Extends UseCase, not PagedUseCase, so nothing accumulates. Each call returns just the list for
 * the given params, and the cursor is never advanced here.
 */
public class GalleryPhotoListUseCase extends UseCase<GalleryRepository.PagedPhotoRequest, List<PhotoInfo>> {
    public GalleryRepository repository;

    public GalleryPhotoListUseCase(SchedulerProvider provider, GalleryRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<List<PhotoInfo>> buildObservable(RequestParams<GalleryRepository.PagedPhotoRequest> params) {
        return repository.getPhotos(params);
    }
}
