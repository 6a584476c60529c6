package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.data.search.vertical.model.MovieListInfo;
import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.search.SearchPageBase;

import java.util.List;

import rx.functions.Func1;

public class VerticalSearchMapper implements Func1<VerticalSearchResult, SearchPageBase<List<MovieListInfo>>> {
    public final RequestParams params;

    /**
     * Only the params are stored; the pages built from them read cursor limit and offset.
     */
    public VerticalSearchMapper(VerticalSearchUseCase useCase, RequestParams params) {
        this.params = params;
    }

    @Override
    public SearchPageBase<List<MovieListInfo>> call(VerticalSearchResult verticalSearchResult) {
        return new VerticalSearchPageData(this, verticalSearchResult);
    }
}
