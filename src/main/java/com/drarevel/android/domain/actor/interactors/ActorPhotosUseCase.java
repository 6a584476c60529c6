package com.drarevel.android.domain.actor.interactors;

import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.PhotoInfo;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;

import java.util.List;

import rx.Observable;

/**
 * Photos of one actor and type. The constructor takes the scheduler provider before the
 * repository.
 */
public class ActorPhotosUseCase extends UseCase<ActorRepository.ActorPhotosParams, List<PhotoInfo>> {
    public ActorRepository repository;
    public ActorPhotosUseCase(SchedulerProvider schedulerProvider, ActorRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<List<PhotoInfo>> buildObservable(RequestParams<ActorRepository.ActorPhotosParams> actorPhotosParamsRequestParams) {
        return repository.getPhotos(actorPhotosParamsRequestParams);
    }
}
