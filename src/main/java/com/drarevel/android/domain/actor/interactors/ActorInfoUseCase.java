package com.drarevel.android.domain.actor.interactors;

import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.ActorInfo;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;

import rx.Observable;

/**
 * Actor detail, taken straight from the repository.
 */
public class ActorInfoUseCase extends UseCase<ActorRepository.ActorInfoParams, ActorInfo> {
    public ActorRepository repository;

    public ActorInfoUseCase(ActorRepository repository, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends ActorInfo> buildObservable(RequestParams<ActorRepository.ActorInfoParams> params) {
        return repository.getActorInfo(params);
    }
}
