package com.drarevel.android.domain.interactors.sns;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;

import rx.Observable;

/**
 * Use case for the like action on a news item. It takes a SnsActionRequest and emits the Boolean
 * result of setNewsLiked.
 */
public class SnsActionUseCase extends UseCase<SnsRepository.SnsActionRequest, Boolean> {
    public SnsRepository repository;

    public SnsActionUseCase(SchedulerProvider schedulerProvider, SnsRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<Boolean> buildObservable(RequestParams<SnsRepository.SnsActionRequest> payload) {
        // The payload is passed through unchanged. Any check on it is left to the repository.
        return repository.setNewsLiked(payload);
    }
}
