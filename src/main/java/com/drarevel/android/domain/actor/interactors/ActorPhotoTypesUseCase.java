package com.drarevel.android.domain.actor.interactors;

import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.PhotoType;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;

import java.util.List;

import rx.Observable;

/**
 * Photo categories for an actor id. Unlike the count and info use cases, the constructor takes the
 * scheduler provider first.
 */
public class ActorPhotoTypesUseCase extends UseCase<Long, List<PhotoType>> {
    public ActorRepository repository;
    public ActorPhotoTypesUseCase(SchedulerProvider schedulerProvider, ActorRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<List<PhotoType>> buildObservable(RequestParams<Long> longRequestParams) {
        return repository.getPhotoTypes(longRequestParams);
    }
}
