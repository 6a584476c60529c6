package com.drarevel.android.domain.actor.interactors;

import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;

import rx.Observable;

/**
 * Item count for an actor, taken straight from the repository with no mapping or caching here.
 */
public class ActorCountUseCase extends UseCase<ActorRepository.ActorCountParams, Integer> {

    public ActorRepository repository;

    public ActorCountUseCase(ActorRepository repository, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<Integer> buildObservable(RequestParams<ActorRepository.ActorCountParams> params) {
        return repository.getCount(params);
    }

}
