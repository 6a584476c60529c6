package com.drarevel.android.domain.interactors.sns;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;

import rx.Observable;

/**
 * Shares its request type with SnsActionUseCase, but this use case calls setNewsCollected, not
 * setNewsLiked.
 */
public class SnsStatusUseCase extends UseCase<SnsRepository.SnsActionRequest, Boolean> {
    public SnsRepository repository;

    public SnsStatusUseCase(SchedulerProvider schedulerProvider, SnsRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<Boolean> buildObservable(RequestParams<SnsRepository.SnsActionRequest> payload) {
        // The payload is passed through unchanged. The Boolean comes straight from the repository.
        return repository.setNewsCollected(payload);
    }
}
