package com.drarevel.android.domain.interactors.mediumstudio.mine;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.providers.SchedulerProvider;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.repository.mediumstudio.mine.MineRepository;
import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;

import rx.Observable;

/**
 * Paged: execute2 loads the first page, and loadNextPage loads the following ones. Each result
 * holds every wish movie loaded so far.
 */
public class WishMoviesUseCase extends PagedUseCase<MineRepository.WishMovieRequest, WishMovie> {
    public MineRepository repository;

    public WishMoviesUseCase(SchedulerProvider provider, MineRepository repository) {
        super(provider);
        this.repository = repository;
    }

    @Override
    public Observable<? extends PageBase<WishMovie>> buildObservable(RequestParams<MineRepository.WishMovieRequest> params) {
        return repository.getWishMovies(params);
    }
}
