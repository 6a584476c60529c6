package com.drarevel.android.domain.repository.mediumstudio.mine;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;

import rx.Observable;

public interface MineRepository {

    Observable<PageBase<WishMovie>> getWishMovies(RequestParams<WishMovieRequest> wishMovieRequestParams);

    /**
     * There is no constructor, so movieId stays 0 unless the caller sets it.
     */
    class WishMovieRequest {
        public long movieId;
    }
}
