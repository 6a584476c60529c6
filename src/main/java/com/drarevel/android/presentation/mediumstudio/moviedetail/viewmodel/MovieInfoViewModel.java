package com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel;

import android.content.Context;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.FirstLoadedTransformer;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;

import rx.Observable;

/**
 * Loads actors and photos for a movie and pairs them with the movie stream given at construction.
 */
public class MovieInfoViewModel extends MovieDetailBaseViewModel {

    public IdentityViewModel<Long, MovieDetailInfoUseCase.MovieDetailData> movieLoader;

    /**
     * That movie stream is zipped into every load, so a load emits no data until the stream emits.
     * An error from it fails the load.
     */
    public MovieInfoViewModel(StateProvider stateProvider, Context context, Observable<Movie> movie) {
        super(stateProvider);
        movieLoader = new IdentityViewModel<>(
                new MovieDetailInfoUseCase(
                        AppSchedulerProvider.INSTANCE,
                        movie,
                        context
                )
        );
    }

    @Override
    public ViewModel observeResults() {
        return movieLoader;
    }

    @Override
    public Observable<Boolean> fetch(RequestParams<Long> params) {
        // The movie id passes straight through. This class keeps no copy of it.
        movieLoader.load(params);
        return movieLoader.observeStates().compose(new FirstLoadedTransformer());
    }

    @Override
    public void onDestroy() {
        movieLoader.clear();
    }

    public Observable<MovieDetailInfoUseCase.MovieDetailData> getMovieData() {
        return movieLoader.observeResults();
    }
}
