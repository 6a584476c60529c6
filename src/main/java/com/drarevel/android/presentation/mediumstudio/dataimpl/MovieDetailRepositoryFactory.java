package com.drarevel.android.presentation.mediumstudio.dataimpl;

import android.content.Context;

import com.drarevel.android.data.mediumstudio.moviedetail.MovieDetailDataRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;

/**
 * Provides the {@link MovieDetailRepository} implementation.
 */

public class MovieDetailRepositoryFactory {
    /**
     * The data implementation is chosen here so callers depend only on the MovieDetailRepository
     * interface.
     */
    public static MovieDetailRepository getMovieDetailRepository(Context context) {
        return MovieDetailDataRepository.getInstance(context);
    }
}
