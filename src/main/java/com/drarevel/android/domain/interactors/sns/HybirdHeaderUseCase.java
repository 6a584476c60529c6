package com.drarevel.android.domain.interactors.sns;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;
import com.drarevel.android.domain.repository.sns.model.HybirdHeader;

import rx.Observable;

/**
 * The payload is a bare Long id. The result type is a wildcard, so the repository may emit a
 * subtype of HybirdHeader.
 */
public class HybirdHeaderUseCase extends UseCase<Long, HybirdHeader> {
    public SnsRepository repository;

    public HybirdHeaderUseCase(SchedulerProvider schedulerProvider, SnsRepository repository) {
        super(schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends HybirdHeader> buildObservable(RequestParams<Long> payload) {
        // Forwards the same RequestParams object and does not unwrap or check the id.
        return repository.getNewsHeader(payload);
    }
}
