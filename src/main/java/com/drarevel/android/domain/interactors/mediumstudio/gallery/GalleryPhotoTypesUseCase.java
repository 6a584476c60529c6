package com.drarevel.android.domain.interactors.mediumstudio.gallery;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoType;

import java.util.List;

import rx.Observable;

/**
 * One-shot fetch of photo types. The params, including policy and extra, go to the repository as
 * given, and results are delivered on the main scheduler.
 */
public class GalleryPhotoTypesUseCase extends UseCase<GalleryRepository.PhotoRequest, List<PhotoType>> {
    public GalleryRepository repository;

    public GalleryPhotoTypesUseCase(SchedulerProvider provider, GalleryRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<List<PhotoType>> buildObservable(RequestParams<GalleryRepository.PhotoRequest> params) {
        return repository.getPhotoTypes(params);
    }
}
