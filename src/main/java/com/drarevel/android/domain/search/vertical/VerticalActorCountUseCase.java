package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.ActorRepository.ActorCountParams;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;

import rx.Observable;

/**
 * Hands the params straight to the repository; the provider goes to the UseCase superclass.
 */
public class VerticalActorCountUseCase extends UseCase<ActorCountParams, Integer> {
    public ActorRepository actorRepository;

    public VerticalActorCountUseCase(SchedulerProvider provider, ActorRepository actorRepository) {
        super(provider);
        this.actorRepository = actorRepository;
    }


    @Override
    public Observable<? extends Integer> buildObservable(RequestParams<ActorCountParams> params) {
        // Whatever the repository emits, including errors, passes through unchanged.
        return actorRepository.getCount(params);
    }
}
