package com.drarevel.android.domain.interactors.mediumstudio.moviedetail;

import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroupList;

import rx.Observable;

/**
 * The Long in params.extra is passed on to getActorGroups. The result comes back through the
 * repository Observable unchanged.
 */
public class MovieActorGroupsUseCase extends UseCase<Long, MovieActorGroupList> {
    public MovieDetailRepository repository;

    public MovieActorGroupsUseCase(SchedulerProvider provider, MovieDetailRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends MovieActorGroupList> buildObservable(RequestParams<Long> params) {
        return repository.getActorGroups(params);
    }
}
