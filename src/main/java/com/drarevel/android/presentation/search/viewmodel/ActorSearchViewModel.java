package com.drarevel.android.presentation.search.viewmodel;

import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.search.vertical.VerticalActorCountUseCase;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;

/**
 * Passes actor-count params to VerticalActorCountUseCase on the app's shared schedulers and
 * exposes its Integer result.
 */
public class ActorSearchViewModel extends IdentityViewModel<ActorRepository.ActorCountParams, Integer> {
    public ActorSearchViewModel(ActorRepository repository) {
        super(new VerticalActorCountUseCase(AppSchedulerProvider.INSTANCE, repository));
    }
}
